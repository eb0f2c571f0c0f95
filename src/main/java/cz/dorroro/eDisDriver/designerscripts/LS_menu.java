/*
 * Scales every view with rate 0.3, then places each menu label 4*Scale to the right of its icon.
 * It also stacks the menu panels downward from menuhomepnl with a 12*Scale gap. menuhomepnl keeps
 * its scaled top, and each later panel reads the top of the already-moved panel above it. Because
 * of that, the stacking lines must stay in this order.
 */
package cz.dorroro.eDisDriver.designerscripts;

public class LS_menu {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map nv, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViewsInfo, int Width, int Height, float Scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViewsInfo);
// each label follows its icon with a small gap
designerViewsInfo.get("menuhomelbl").vw.setLeft((int)(designerViewsInfo.get("menuhomeico").vw.getLeft()+designerViewsInfo.get("menuhomeico").vw.getWidth()+4d*Scale));
// For example, an icon left of 10, an icon width of 48 and Scale 2 give a label left of 10 + 48 +
// 8 = 66. The icons themselves are never moved.
designerViewsInfo.get("menuinactivepreorderslbl").vw.setLeft((int)(designerViewsInfo.get("menuinactivepreordersico").vw.getLeft()+designerViewsInfo.get("menuinactivepreordersico").vw.getWidth()+4d*Scale));
designerViewsInfo.get("menufinishedrideslbl").vw.setLeft((int)(designerViewsInfo.get("menufinishedridesico").vw.getLeft()+designerViewsInfo.get("menufinishedridesico").vw.getWidth()+4d*Scale));
designerViewsInfo.get("menucalldisplbl").vw.setLeft((int)(designerViewsInfo.get("menucalldispico").vw.getLeft()+designerViewsInfo.get("menucalldispico").vw.getWidth()+4d*Scale));
designerViewsInfo.get("menumaplbl").vw.setLeft((int)(designerViewsInfo.get("menumapico").vw.getLeft()+designerViewsInfo.get("menumapico").vw.getWidth()+4d*Scale));
designerViewsInfo.get("menunoticeboardlbl").vw.setLeft((int)(designerViewsInfo.get("menunoticeboardico").vw.getLeft()+designerViewsInfo.get("menunoticeboardico").vw.getWidth()+4d*Scale));
designerViewsInfo.get("menuhintlbl").vw.setLeft((int)(designerViewsInfo.get("menuhintico").vw.getLeft()+designerViewsInfo.get("menuhintico").vw.getWidth()+4d*Scale));
// menu panels are stacked vertically with a fixed spacing
designerViewsInfo.get("menuinactivepreorderspnl").vw.setTop((int)(designerViewsInfo.get("menuhomepnl").vw.getTop()+designerViewsInfo.get("menuhomepnl").vw.getHeight()+12d*Scale));
// For example, with menuhomepnl at top 0, height 60 and Scale 2, menuinactivepreorderspnl lands at
// 84. This panel then lands at 84 + 60 + 24 = 168 if its predecessor is also 60 high.
designerViewsInfo.get("menufinishedridespnl").vw.setTop((int)(designerViewsInfo.get("menuinactivepreorderspnl").vw.getTop()+designerViewsInfo.get("menuinactivepreorderspnl").vw.getHeight()+12d*Scale));
// On screen the map panel comes before the call-dispatch panel, although the label lines set call
// dispatch before map.
designerViewsInfo.get("menumappnl").vw.setTop((int)(designerViewsInfo.get("menufinishedridespnl").vw.getTop()+designerViewsInfo.get("menufinishedridespnl").vw.getHeight()+12d*Scale));
designerViewsInfo.get("menucalldisppnl").vw.setTop((int)(designerViewsInfo.get("menumappnl").vw.getTop()+designerViewsInfo.get("menumappnl").vw.getHeight()+12d*Scale));
designerViewsInfo.get("menunoticeboardpnl").vw.setTop((int)(designerViewsInfo.get("menucalldisppnl").vw.getTop()+designerViewsInfo.get("menucalldisppnl").vw.getHeight()+12d*Scale));
// Panel heights are only read and never changed, so each panel's scaled height decides where the
// next gap starts.
designerViewsInfo.get("menuhintpnl").vw.setTop((int)(designerViewsInfo.get("menunoticeboardpnl").vw.getTop()+designerViewsInfo.get("menunoticeboardpnl").vw.getHeight()+12d*Scale));
}
}
