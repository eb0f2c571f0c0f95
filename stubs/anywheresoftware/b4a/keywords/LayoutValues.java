// Stand-in for the B4A runtime's LayoutValues: the screen variant a designer script runs for.
package anywheresoftware.b4a.keywords;

/**
 * Empty here, unlike B4A's, which carries the variant's Width, Height and Scale.
 */
public class LayoutValues {
}
