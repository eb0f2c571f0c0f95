/*
 * Scales every view with rate 0.3 and then lays out the submenu row. Button widths are derived
 * from submenupnl's scaled width, and each button's left edge is derived from its neighbour's, so
 * the scaling has to run before these lines.
 */
package cz.dorroro.eDisDriver.designerscripts;

public class LS_home {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map nv, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViewsInfo, int Width, int Height, float Scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViewsInfo);
// submenu buttons each take a quarter of the submenu panel and are placed side by side
designerViewsInfo.get("pausebtn").vw.setWidth((int)((double)(designerViewsInfo.get("submenupnl").vw.getWidth()) / (double)4));
// The other buttons copy pausebtn's width, so pausebtn must be sized first. For example, a
// 402-pixel panel gives 100.5, which the int cast truncates to 100.
designerViewsInfo.get("pausebtn2").vw.setWidth(designerViewsInfo.get("pausebtn").vw.getWidth());
designerViewsInfo.get("newridebtn").vw.setWidth(designerViewsInfo.get("pausebtn").vw.getWidth());
designerViewsInfo.get("refreshbtn").vw.setWidth(designerViewsInfo.get("pausebtn").vw.getWidth());
designerViewsInfo.get("chatbtn").vw.setWidth(designerViewsInfo.get("pausebtn").vw.getWidth());
designerViewsInfo.get("chatbtn2").vw.setWidth(designerViewsInfo.get("pausebtn").vw.getWidth());
// The left edges chain from pausebtn. With a width of 100 and pausebtn at 0, newridebtn goes to
// 100, refreshbtn to 200 and chatbtn to 300. pausebtn2 keeps its scaled left edge.
designerViewsInfo.get("newridebtn").vw.setLeft((int)(designerViewsInfo.get("pausebtn").vw.getLeft()+designerViewsInfo.get("pausebtn").vw.getWidth()));
designerViewsInfo.get("refreshbtn").vw.setLeft((int)(designerViewsInfo.get("newridebtn").vw.getLeft()+designerViewsInfo.get("newridebtn").vw.getWidth()));
designerViewsInfo.get("chatbtn").vw.setLeft((int)(designerViewsInfo.get("refreshbtn").vw.getLeft()+designerViewsInfo.get("refreshbtn").vw.getWidth()));
// chatbtn2 takes chatbtn's slot and overlaps it exactly.
designerViewsInfo.get("chatbtn2").vw.setLeft(designerViewsInfo.get("chatbtn").vw.getLeft());
}
}
