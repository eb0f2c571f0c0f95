/*
 * An empty module whose _process_globals sets nothing.
 */
package cz.dorroro.eDisDriver;

/**
 * Code module with no subs of its own; the other modules only hold a field of its type.
 */
public class newinst2 {
public static String  _process_globals() throws Exception{
return "";
}
}
