/*
 * Scales every view with rate 0.3 and then positions the login panels from the final Width, Height
 * and Scale. The centring math reads view sizes that the scaling has already set, so the scaling
 * must come first.
 */
package cz.dorroro.eDisDriver.designerscripts;

public class LS_login {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map nv, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViewsInfo, int Width, int Height, float Scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViewsInfo);
// center the panels horizontally; the logo sits just above the centered login panel
designerViewsInfo.get("logopnl").vw.setLeft((int)(((double)Width) * 0.5-designerViewsInfo.get("logopnl").vw.getWidth()/(double)2+16d*Scale));
designerViewsInfo.get("loginoknopnl").vw.setLeft((int)(((double)Width) * 0.5-designerViewsInfo.get("loginoknopnl").vw.getWidth()/(double)2));
designerViewsInfo.get("loginoknopnl").vw.setTop((int)(((double)Height) * 0.5-designerViewsInfo.get("loginoknopnl").vw.getHeight()/(double)2));
designerViewsInfo.get("enigmaloginpnl").vw.setLeft((int)(((double)Width) * 0.5-designerViewsInfo.get("enigmaloginpnl").vw.getWidth()/(double)2));
// This reads loginoknopnl's top, so it must follow the vertical centring above. The gap between
// the logo and the panel is 16*Scale.
designerViewsInfo.get("logopnl").vw.setTop((int)(designerViewsInfo.get("loginoknopnl").vw.getTop()-16d*Scale-designerViewsInfo.get("logopnl").vw.getHeight()));
}
}
