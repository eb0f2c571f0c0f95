/*
 * Keeps 150 public string slots, _t1 to _t150, on an object driven by the B4A runtime, along with
 * references to other modules of the app. A caller runs _initialize, which builds this object's BA
 * context on the first call and then runs _class_globals, either directly by reflection in shell
 * mode or through the class_globals event otherwise. _class_globals sets every slot back to an
 * empty string. callSub routes no subs: it stores the sender and answers SubNotFound for any name.
 */
package cz.dorroro.eDisDriver;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class translate extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so one sub map serves every instance: it stays null until the first instance loads
     * it, and each later instance's BA reuses it instead of scanning the class again.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Builds the BA context at most once per instance, then always reruns the globals step, so
     * calling it again on a live object wipes every _t slot back to "".
     */
    private void innerInitialize(BA ba) throws Exception {
          // A second _initialize call skips creating a new BA, keeping the existing context and
          // its links to the parent BA passed in earlier.
          if (this.ba == null) {
              // On the very first instance htSubs is still null here; the map is loaded just below
              // and stored for later instances.
              this.ba = new BA(ba, this, htSubs, "cz.dorroro.eDisDriver.translate");
              if (htSubs == null) {
                  // loadHtSubs reads this class's methods; copying the result into the static
                  // field is what lets later constructors receive a filled map.
                  this.ba.loadHtSubs(this.getClass());
                  htSubs = this.ba.htSubs;
              }
          }
          // in shell mode the globals are initialized by reflection, otherwise through the event
          if (BA.isShellModeRuntimeCheck(this.ba))
              this.getClass().getMethod("_class_globals", translate.class).invoke(this, new Object[] {null});
          else
              this.ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Stays null in this class; nothing shown assigns it.
  */
 public Common __c = null;
/**
 * Each of the 150 _t slots starts as "" both here and in _class_globals, so a slot reads "" until
 * some other code writes to it.
 */
public String _t1 = "";
public String _t2 = "";
public String _t3 = "";
public String _t4 = "";
public String _t5 = "";
public String _t6 = "";
public String _t7 = "";
public String _t8 = "";
public String _t9 = "";
public String _t10 = "";
public String _t11 = "";
public String _t12 = "";
public String _t13 = "";
public String _t14 = "";
public String _t15 = "";
public String _t16 = "";
public String _t17 = "";
public String _t18 = "";
public String _t19 = "";
public String _t20 = "";
public String _t21 = "";
public String _t22 = "";
public String _t23 = "";
public String _t24 = "";
public String _t25 = "";
public String _t26 = "";
public String _t27 = "";
public String _t28 = "";
public String _t29 = "";
public String _t30 = "";
public String _t31 = "";
public String _t32 = "";
public String _t33 = "";
public String _t34 = "";
public String _t35 = "";
public String _t36 = "";
public String _t37 = "";
public String _t38 = "";
public String _t39 = "";
public String _t40 = "";
public String _t41 = "";
public String _t42 = "";
public String _t43 = "";
public String _t44 = "";
public String _t45 = "";
public String _t46 = "";
public String _t47 = "";
public String _t48 = "";
public String _t49 = "";
public String _t50 = "";
public String _t51 = "";
public String _t52 = "";
public String _t53 = "";
public String _t54 = "";
public String _t55 = "";
public String _t56 = "";
public String _t57 = "";
public String _t58 = "";
public String _t59 = "";
public String _t60 = "";
public String _t61 = "";
public String _t62 = "";
public String _t63 = "";
public String _t64 = "";
public String _t65 = "";
public String _t66 = "";
public String _t67 = "";
public String _t68 = "";
public String _t69 = "";
public String _t70 = "";
public String _t71 = "";
public String _t72 = "";
public String _t73 = "";
public String _t74 = "";
public String _t75 = "";
public String _t76 = "";
public String _t77 = "";
public String _t78 = "";
public String _t79 = "";
public String _t80 = "";
public String _t81 = "";
public String _t82 = "";
public String _t83 = "";
public String _t84 = "";
public String _t85 = "";
public String _t86 = "";
public String _t87 = "";
public String _t88 = "";
public String _t89 = "";
public String _t90 = "";
public String _t91 = "";
public String _t92 = "";
public String _t93 = "";
public String _t94 = "";
public String _t95 = "";
public String _t96 = "";
public String _t97 = "";
public String _t98 = "";
public String _t99 = "";
public String _t100 = "";
public String _t101 = "";
public String _t102 = "";
public String _t103 = "";
public String _t104 = "";
public String _t105 = "";
public String _t106 = "";
public String _t107 = "";
public String _t108 = "";
public String _t109 = "";
public String _t110 = "";
public String _t111 = "";
public String _t112 = "";
public String _t113 = "";
public String _t114 = "";
public String _t115 = "";
public String _t116 = "";
public String _t117 = "";
public String _t118 = "";
public String _t119 = "";
public String _t120 = "";
public String _t121 = "";
public String _t122 = "";
public String _t123 = "";
public String _t124 = "";
public String _t125 = "";
public String _t126 = "";
public String _t127 = "";
public String _t128 = "";
public String _t129 = "";
public String _t130 = "";
public String _t131 = "";
public String _t132 = "";
public String _t133 = "";
public String _t134 = "";
public String _t135 = "";
public String _t136 = "";
public String _t137 = "";
public String _t138 = "";
public String _t139 = "";
public String _t140 = "";
public String _t141 = "";
public String _t142 = "";
public String _t143 = "";
public String _t144 = "";
public String _t145 = "";
public String _t146 = "";
public String _t147 = "";
public String _t148 = "";
public String _t149 = "";
public String _t150 = "";
/**
 * These module references are declared but never assigned here, so they stay null unless code
 * elsewhere sets them.
 */
public dateutils _dateutils = null;
public main _main = null;
public login _login = null;
public configservice _configservice = null;
public identityservice _identityservice = null;
public starter _starter = null;
public fun _fun = null;
public driverservice _driverservice = null;
public monitorservice _monitorservice = null;
public rideservice _rideservice = null;
public exitallactivities _exitallactivities = null;
public errorcodes _errorcodes = null;
public translatedictionary _translatedictionary = null;
public newinst2 _newinst2 = null;
public httputils2service _httputils2service = null;
/**
 * Reached from innerInitialize by reflection or event; it only assigns "" to each slot, so it is
 * harmless to run more than once.
 */
public String  _class_globals() throws Exception{
_t1 = "";
_t2 = "";
_t3 = "";
_t4 = "";
_t5 = "";
_t6 = "";
_t7 = "";
_t8 = "";
_t9 = "";
_t10 = "";
_t11 = "";
_t12 = "";
_t13 = "";
_t14 = "";
_t15 = "";
_t16 = "";
_t17 = "";
_t18 = "";
_t19 = "";
_t20 = "";
_t21 = "";
_t22 = "";
_t23 = "";
_t24 = "";
_t25 = "";
_t26 = "";
_t27 = "";
_t28 = "";
_t29 = "";
_t30 = "";
_t31 = "";
_t32 = "";
_t33 = "";
_t34 = "";
_t35 = "";
_t36 = "";
_t37 = "";
_t38 = "";
_t39 = "";
_t40 = "";
_t41 = "";
_t42 = "";
_t43 = "";
_t44 = "";
_t45 = "";
_t46 = "";
_t47 = "";
_t48 = "";
_t49 = "";
_t50 = "";
_t51 = "";
_t52 = "";
_t53 = "";
_t54 = "";
_t55 = "";
_t56 = "";
_t57 = "";
_t58 = "";
_t59 = "";
_t60 = "";
_t61 = "";
_t62 = "";
_t63 = "";
_t64 = "";
_t65 = "";
_t66 = "";
_t67 = "";
_t68 = "";
_t69 = "";
_t70 = "";
_t71 = "";
_t72 = "";
_t73 = "";
_t74 = "";
_t75 = "";
_t76 = "";
_t77 = "";
_t78 = "";
_t79 = "";
_t80 = "";
_t81 = "";
_t82 = "";
_t83 = "";
_t84 = "";
_t85 = "";
_t86 = "";
_t87 = "";
_t88 = "";
_t89 = "";
_t90 = "";
_t91 = "";
_t92 = "";
_t93 = "";
_t94 = "";
_t95 = "";
_t96 = "";
_t97 = "";
_t98 = "";
_t99 = "";
_t100 = "";
_t101 = "";
_t102 = "";
_t103 = "";
_t104 = "";
_t105 = "";
_t106 = "";
_t107 = "";
_t108 = "";
_t109 = "";
_t110 = "";
_t111 = "";
_t112 = "";
_t113 = "";
_t114 = "";
_t115 = "";
_t116 = "";
_t117 = "";
_t118 = "";
_t119 = "";
_t120 = "";
_t121 = "";
_t122 = "";
_t123 = "";
_t124 = "";
_t125 = "";
_t126 = "";
_t127 = "";
_t128 = "";
_t129 = "";
_t130 = "";
_t131 = "";
_t132 = "";
_t133 = "";
_t134 = "";
_t135 = "";
_t136 = "";
_t137 = "";
_t138 = "";
_t139 = "";
_t140 = "";
_t141 = "";
_t142 = "";
_t143 = "";
_t144 = "";
_t145 = "";
_t146 = "";
_t147 = "";
_t148 = "";
_t149 = "";
_t150 = "";
// Returns "" because B4A subs with no result still return a String.
return "";
}
/**
 * Entry point a caller must run before relying on the BA context; it returns "" and passes any
 * exception from the reflection or event call upward.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored even though no sub is matched, so the holder reflects the latest caller.
BA.senderHolder.set(sender);
// Every sub name, known or not, gets SubNotFound here, since this delegator has no sub table of
// its own to match against.
return BA.SubDelegator.SubNotFound;
}
}
