/*
 * An empty class that declares no fields, methods or constructor.
 */
package uk.co.quareza.invaders;

class c_ConfigNode {
}
