/*
 * Runs the layout script for this layout by setting the auto-scale rate to 0.3 and then scaling
 * every view in designerViewsInfo by it. The rate has to be set before scaleAll runs.
 */
package cz.dorroro.eDisDriver.designerscripts;

public class LS_callbutton {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map nv, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViewsInfo, int Width, int Height, float Scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViewsInfo);
}
}
