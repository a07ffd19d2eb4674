/*
 * Gives the map it extends a case-sensitive, lexicographic comparison of string keys through
 * String.compareTo.
 */
package uk.co.quareza.invaders;

class c_StringMap3 extends c_Map6
{
	public final c_StringMap3 m_StringMap_new(){
		super.m_Map_new();
		return this;
	}
	@Override
	public final int p_Compare2(String t_lhs,String t_rhs){
		return t_lhs.compareTo(t_rhs);
	}
}
