package cz.dorroro.eDisDriver;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class fun
{
    /**
     * The single static instance through which every method here reaches the other modules, above
     * all _starter with its translations, config, alert and toast state; the methods keep no state
     * of their own besides what they read and write there.
     */
    private static fun mostCurrent = new fun();

    /**
     * Module references read through mostCurrent: _starter carries the shared state, _dateutils
     * formats ticks, _main is handed to notifications and delayed calls, and the service modules
     * are passed to the cancel and stop calls.
     */
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public login _login = null;
    public configservice _configservice = null;
    public identityservice _identityservice = null;
    public starter _starter = null;
    public driverservice _driverservice = null;
    public monitorservice _monitorservice = null;
    public rideservice _rideservice = null;
    public exitallactivities _exitallactivities = null;
    public errorcodes _errorcodes = null;
    public translatedictionary _translatedictionary = null;
    public newinst2 _newinst2 = null;
    public httputils2service _httputils2service = null;

    /**
     * Always throws, because the module has no instance object to hand out; callers use the static
     * methods directly.
     */
    public static Object getObject()
    {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Gets a context from the process-level BA when one exists, otherwise from ba itself, and
     * calls finishAffinity on it through JavaObject. On an activity context, that finishes the
     * activity together with the ones beneath it in the same task.
     */
    public static String _closeactivities(BA ba) throws Exception
    {
        JavaObject jo = new JavaObject();
        jo.InitializeContext(ba.processBA == null ? ba : ba.processBA);
        jo.RunMethod("finishAffinity",(Object[]) Common.Null);
        return "";
    }

    /**
     * Only radek reaches the log, written in blue; the result is always an empty string.
     */
    public static String _clvlisttest(BA ba,String radek,List array) throws Exception
    {
        Common.LogImpl("614090241",radek,Colors.Blue);

        return "";
    }

    /**
     * Appends every item of sourcelist that targetlist does not yet hold, changes targetlist in
     * place and returns that same list. Because IndexOf runs against the growing target, a value
     * repeated in the source is added once: target [a, b] with source [b, c, c] becomes [a, b, c].
     * An uninitialized or empty source leaves the target untouched.
     */
    public static List _comparelists(BA ba,List targetlist,List sourcelist) throws Exception
    {
        Object _item = null;
        if (sourcelist.IsInitialized() && sourcelist.getSize()>0) { 
            for (int step4 = 0;step4 <= sourcelist.getSize() - 1 ;step4++){
                _item = sourcelist.Get((int)(step4));
                if (targetlist.IndexOf(_item)==-1) { 
                    targetlist.Add(_item);
                };
            };
        };
        return targetlist;
    }

    /**
     * Maps a button code to its label in the active translation set _starter._fin, so the labels
     * follow the language _getpreklad picked. BERU and BERUPREORDER share one label. A code with
     * no match, such as "XYZ", comes back unchanged as its own label. The comparison is
     * case-sensitive, so "beru" also falls through to the unchanged branch.
     */
    public static String _createbuttonname(BA ba,String btnname) throws Exception
    {
        String _s = "";
        if ((btnname).equals("BERU") || (btnname).equals("BERUPREORDER")) { 
            _s = mostCurrent._starter._fin._t4 /*String*/ ;
        }
        else if ((btnname).equals("NEBERU")) { 
            _s = mostCurrent._starter._fin._t5 /*String*/ ;
        }
        else if ((btnname).equals("NAMISTE")) { 
            _s = mostCurrent._starter._fin._t6 /*String*/ ;
        }
        else if ((btnname).equals("OBSAZENO")) { 
            _s = mostCurrent._starter._fin._t7 /*String*/ ;
        }
        else if ((btnname).equals("VYRIZENO")) { 
            _s = mostCurrent._starter._fin._t8 /*String*/ ;
        }
        else if ((btnname).equals("AUCTION")) { 
            _s = mostCurrent._starter._fin._t87 /*String*/ ;
        }
        else if ((btnname).equals("VOLATKLIENTA")) { 
            _s = mostCurrent._starter._fin._t88 /*String*/ ;
        }
        else if ((btnname).equals("DOJEZD")) { 
            _s = mostCurrent._starter._fin._t91 /*String*/ ;
        }
        else if ((btnname).equals("CANCEL")) { 
            _s = mostCurrent._starter._fin._t101 /*String*/ ;
        }
        else {
            _s = btnname;
        };
        return _s;
    }

    /**
     * Returns a content Uri for the file _dir/_filename from the AndroidX FileProvider, under the
     * authority built from the package name plus ".provider". getUriForFile throws if no provider
     * with that authority is declared or if the path lies outside its configured roots.
     * _notification2 uses this Uri to attach a custom sound.
     */
    public static Object _createfileprovideruri(BA ba,String _dir,String _filename) throws Exception
    {
        JavaObject fp = new JavaObject();
        JavaObject jo = new JavaObject();
        jo.InitializeContext(ba.processBA == null ? ba : ba.processBA);
        fp.InitializeStatic("androidx.core.content.FileProvider");
        JavaObject file = new JavaObject();
        file.InitializeNewInstance("java.io.File",new Object[]{_dir,_filename});
        // The context, the authority string and the File object are passed in the order that
        // FileProvider.getUriForFile(Context, String, File) expects.
        return fp.RunMethod("getUriForFile",new Object[]{jo.getObject(),(Object)(Common.Application.getPackageName()+".provider"),file.getObject()});
    }

    /**
     * Sets the process-wide DateTime date format to a date-and-time pattern without a zone, then
     * formats the ticks through dateutils. The format stays set after the call returns, so later
     * DateTime.Date calls anywhere use it until another method changes it.
     */
    public static String _datelongtostringjson(BA ba,long _ticks) throws Exception
    {
        DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return mostCurrent._dateutils._tickstostring /*String*/ (ba,_ticks);
    }

    /**
     * Renders ticks for the UI and leaves both formats set globally. Ticks that fall today at
     * 14:05 give just "14:05"; ticks from another day at 14:05 give the day and month as dd.MM.
     * followed by a space and 14:05.
     */
    public static String _datelongtostringui(BA ba,long _ticks) throws Exception
    {
        DateTime.setDateFormat("dd.MM.");
        DateTime.setTimeFormat("HH:mm");
        // "Today" means that the dd.MM. text of the ticks equals the dd.MM. text of now; only day
        // and month are compared.
        if ((DateTime.Date(_ticks)).equals(DateTime.Date(DateTime.getNow())) == false) { 
            return DateTime.Date(_ticks)+" "+DateTime.Time(_ticks);
        }
        else {
            return DateTime.Time(_ticks);
        }
    }

    /**
     * Services are cancelled and stopped first, then the activity task is finished, and only then
     * does exitallactivities run its own exit step.
     */
    public static String _exitapp(BA ba) throws Exception
    {
        _stopservices(ba);
        _closeactivities(ba);
        mostCurrent._exitallactivities._exitall /*String*/ (ba);
        return "";
    }

    /**
     * A nine-character number is split into three blocks of three separated by spaces, so
     * "123456789" becomes "123 456 789". Any other length, including a number with a country
     * prefix, is returned unchanged. Only the length is checked, so any nine characters are split
     * the same way.
     */
    public static String _formatmobil(BA ba,String _number) throws Exception
    {
        String _result = "";
        if (_number.length()==9) { 
            _result = _number.substring((int) (0),(int) (3))+" "+_number.substring((int) (3),(int) (6))+" "+_number.substring((int) (6),(int) (9));
        }
        else {
            _result = _number;
        };
        return _result;
    }

    /**
     * Returns a one-character string for the icon codes 1, 2, 4, 5, 6, 101 and 102, and an empty
     * string for any other code, 3 included.
     */
    public static String _geticon(BA ba,int _icon) throws Exception
    {
        String _result = "";
        if (_icon==1) { 
            _result = BA.ObjectToString(Common.Chr(0xf17b));
        }
        else if (_icon==2) { 
            _result = BA.ObjectToString(Common.Chr(0xf179));
        }
        else if (_icon==4) { 
            _result = BA.ObjectToString(Common.Chr(0xf1eb));
        }
        else if (_icon==5) { 
            _result = BA.ObjectToString(Common.Chr(0xf095));
        }
        else if (_icon==6) { 
            _result = BA.ObjectToString(Common.Chr(0xf256));
        }
        else if (_icon==101) { 
            _result = BA.ObjectToString(Common.Chr(0xf2b5));
        }
        else if (_icon==102) { 
            _result = BA.ObjectToString(Common.Chr(0xf119));
        }
        else {
            _result = "";
        };
        return _result;
    }

    /**
     * Scans every DriverConfig entry and returns the int value of the last in-use entry whose Code
     * equals _code and whose value is non-zero. With no such entry the result is 0, so a stored 0
     * and a missing code look the same to the caller.
     */
    public static int _getintfromconfig(BA ba,String _code) throws Exception
    {
        int _result = 0;
        starter._configitem _c = null;
        _result = 0;
        int limit3;
        limit3 = (int) (mostCurrent._starter._config.DriverConfig /*anywheresoftware.b4a.objects.collections.List*/ .getSize()-1);
        for (int index3 = 0; index3 <= limit3; index3++) {
            _c = (starter._configitem) (mostCurrent._starter._config.DriverConfig /*anywheresoftware.b4a.objects.collections.List*/ .Get((int) (index3)));
            if ((_c.Code).equals(_code) && _c.inUse) { 
                // A zero value never overwrites an earlier match. For example, two in-use entries
                // with this code holding 5 and then 0 give 5.
                if (_c.ConfigIntParam.value /*int*/ !=0) { 
                    _result = _c.ConfigIntParam.value /*int*/ ;
                };
            };
        }
;
        return _result;
    }

    /**
     * Builds a comma-separated cargo summary; ", " is added only when text already exists. For
     * example, Persons 2, Children 0, SmallBags 1 and BigBags 3 give "2 " + _t20 + ", 1x " + _t21
     * + ", 3x " + _t22. Persons and Children both use the _t20 label. A null cargo, or one with
     * nothing to report, gives "".
     */
    public static String _getoccupationdecription(BA ba,starter._cargo _c) throws Exception
    {
        String _s = "";
        _s = "";
        if (_c!= null) { 
            if (_c.Persons /*int*/ >0) { 
                _s = BA.NumberToString(_c.Persons /*int*/ )+" "+mostCurrent._starter._fin._t20 /*String*/ ;
            }
            else {
                _s = "";
            };
            if (_c.Children /*int*/ >0) { 
                if ((_s).equals("") == false) { 
                    _s = _s+", ";
                };
                _s = _s+BA.NumberToString(_c.Children /*int*/ )+" "+mostCurrent._starter._fin._t20 /*String*/ ;
            };
            if (_c.SmallBags /*int*/ !=0) { 
                if ((_s).equals("") == false) { 
                    _s = _s+", ";
                };
                _s = _s+BA.NumberToString(_c.SmallBags /*int*/ )+"x "+mostCurrent._starter._fin._t21 /*String*/ ;
            };
            if (_c.BigBags /*int*/ !=0) { 
                if ((_s).equals("") == false) { 
                    _s = _s+", ";
                };
                _s = _s+BA.NumberToString(_c.BigBags /*int*/ )+"x "+mostCurrent._starter._fin._t22 /*String*/ ;
            };
        };
        return _s;
    }

    // Collects the digits 1-9 of the id, read from its last character to its first.
    public static int _getonlynumbersfromstringid(BA ba,String _s) throws Exception
    {
        int _result = 0;
        int _i = 0;
        int nn = 0;
        String cislice = "";
        String _nums = "";
        // cislice holds, as number text, how many characters are still left in _s. Each pass moves
        // the last character into p and shortens _s by one, so the loop runs once per original
        // character, nn + 1 times in all.
        cislice = BA.NumberToString(_s.length());
        nn = (int) (Double.parseDouble(cislice)-1);
        _nums = "";
        _i = 0;
        while (_i<=nn) {
            String p = _s.substring((int) (Double.parseDouble(cislice)-1));
            _s = _s.substring((int) (0),(int) (Double.parseDouble(cislice)-1));
            cislice = BA.NumberToString(Double.parseDouble(cislice)-1);
            if ((((p).equals("1") || (p).equals("2")) || (p).equals("3")) || (p).equals("4") || (p).equals("5") || (p).equals("6") || (p).equals("7") || (p).equals("8") || (p).equals("9")) { 
                // Digits are appended in the order they are met from the end. For example,
                // "a1b20c3" gives "321": the letters and the 0 are skipped.
                _nums = _nums+p;
            };
            _i+=1;
        }
        ;
        // The collected digits are parsed and cast to int. An id with no digit from 1 to 9, an
        // empty one included, leaves _nums empty and Double.parseDouble throws
        // NumberFormatException. A value above 2147483647 is clamped to that number by the cast.
        _result = (int) (Double.parseDouble(_nums));
        return _result;
    }

    public static int _getorientation(BA ba,anywheresoftware.b4a.objects.ActivityWrapper _act) throws Exception
    {
        // Landscape when the activity is wider than tall, portrait otherwise, a square included.
        if (_act.getWidth()>_act.getHeight()) { 
            // The Android Configuration constants are returned, so the result can be compared
            // directly with Configuration orientation values.
            return android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        }
        else {
            return android.content.res.Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Points _starter._fin at the translation object for _starter._language. "cs", "sk", "de" and
     * "hu" each get their own set; any other value, including an empty string or an upper-case
     * "CS", falls back to _en. Any method that reads _fin's text fields, such as _createbuttonname
     * or _validatephonenumber, shows the chosen language only after this has run.
     */
    public static String _getpreklad(BA ba) throws Exception
    {
        if ((mostCurrent._starter._language /*String*/ ).equals("cs")) { 
            mostCurrent._starter._fin = mostCurrent._starter._cs;
        }
        else if ((mostCurrent._starter._language /*String*/ ).equals("sk")) { 
            mostCurrent._starter._fin = mostCurrent._starter._sk;
        }
        else if ((mostCurrent._starter._language /*String*/ ).equals("de")) { 
            mostCurrent._starter._fin = mostCurrent._starter._de;
        }
        else if ((mostCurrent._starter._language /*String*/ ).equals("hu")) { 
            mostCurrent._starter._fin = mostCurrent._starter._hu;
        }
        else {
            mostCurrent._starter._fin = mostCurrent._starter._en;
        };
        return "";
    }

    /**
     * Turns a comma-separated string of ride ids into the i values of the matching entries in
     * _starter._rideclvitemlist. The ids are not trimmed, so "r1, r3" looks for " r3". Every entry
     * is compared for each id, so the output follows the id order. For ids "r3,r1" against entries
     * (r1, i 0), (r2, i 1) and (r3, i 2), the result is [2, 0].
     */
    public static List _getrideindexestoremove(BA ba,String _rideidstoremove) throws Exception
    {
        List _rideidstodelete = null;
        List _arridstoremove = null;
        List _clvarr = null;
        Object _i = null;
        starter._rideclvitem _r = null;
        _rideidstodelete = new List();
        _rideidstodelete.Initialize();
        _arridstoremove = new List();
        _arridstoremove = _parsestringstolist(ba,_rideidstoremove);
        // The list returned by _parsestringstolist is always initialized, so this branch is
        // entered even for an empty string, which becomes one empty id that matches no ride with a
        // non-empty RideId.
        if (_arridstoremove.IsInitialized()) { 
            _clvarr = new List();
            _clvarr = mostCurrent._starter._rideclvitemlist /*anywheresoftware.b4a.objects.collections.List*/ ;
            for (int step5 = 0;step5 <= _arridstoremove.getSize() - 1 ;step5++){
                _i = _arridstoremove.Get((int)(step5));
                _r = (starter._rideclvitem) (Common.Null);
                if (_clvarr!= null && _clvarr.getSize()>0) { 
                    int limit9;
                    limit9 = (int) (_clvarr.getSize()-1);
                    for (int index9 = 0; index9 <= limit9; index9++) {
                        if (index9<_clvarr.getSize()) { 
                            _r = (starter._rideclvitem) (_clvarr.Get(index9));
                            if ((_r.RideId).equals(BA.ObjectToString(_i))) { 
                                _rideidstodelete.Add((Object)(_r.i /*int*/ ));
                            };
                        };
                    }
;
                };
            };
        };
        return _rideidstodelete;
    }

    /**
     * Returns the device's Android API level as reported by Phone.getSdkVersion.
     */
    public static int _getsdk(BA ba) throws Exception
    {
        Phone p = new Phone();
        return p.getSdkVersion();
    }

    /**
     * Scans DriverConfig the same way as _getintfromconfig, but for text: the last in-use entry
     * with a matching Code and a non-null, non-empty text value wins, and "" means no such entry.
     * _parsejsontoconfig appends several config groups into DriverConfig, so an entry from a later
     * group overrides one with the same code from an earlier group. A null DriverConfig gives "".
     */
    public static String _getstringfromconfig(BA ba,String _code) throws Exception
    {
        String _result = "";
        starter._configitem _c = null;
        _result = "";
        if (mostCurrent._starter._config.DriverConfig /*anywheresoftware.b4a.objects.collections.List*/ !=null) { 
            int limit3;
            limit3 = (int) (mostCurrent._starter._config.DriverConfig /*anywheresoftware.b4a.objects.collections.List*/ .getSize()-1);
            for (int index3 = 0; index3 <= limit3; index3++) {
                _c = (starter._configitem) (mostCurrent._starter._config.DriverConfig /*anywheresoftware.b4a.objects.collections.List*/ .Get((int) (index3)));
                if ((_c.Code).equals(_code) && _c.inUse) { 
                    if (_c.ConfigTextParam!= null) { 
                        if ((_c.ConfigTextParam.value /*String*/ ).equals("") == false) { 
                            _result = _c.ConfigTextParam.value /*String*/ ;
                        };
                    };
                };
            }
;
        };
        return _result;
    }

    public static boolean _isdriverloggedandworking(BA ba) throws Exception
    {
        // Both a non-empty _jwt and _isworking are required; either one alone gives false.
        return !(mostCurrent._starter._jwt /*String*/ ).equals("") && mostCurrent._starter._isworking /*boolean*/ ;
    }

    /**
     * Returns true when at least one in-use DriverConfig entry with this Code has its bool value
     * set. Once true, the result stays true, so a later matching entry holding false does not undo
     * it. A null DriverConfig, a missing code or an entry with inUse false all give false.
     */
    public static boolean _ispermited(BA ba,String _code) throws Exception
    {
        boolean _result = false;
        starter._configitem _c = null;
        _result = false;
        if (mostCurrent._starter._config.DriverConfig /*anywheresoftware.b4a.objects.collections.List*/ !=null) { 
            int limit3;
            limit3 = (int) (mostCurrent._starter._config.DriverConfig /*anywheresoftware.b4a.objects.collections.List*/ .getSize()-1);
            for (int index3 = 0; index3 <= limit3; index3++) {
                _c = (starter._configitem) (mostCurrent._starter._config.DriverConfig /*anywheresoftware.b4a.objects.collections.List*/ .Get((int) (index3)));
                if ((_c.Code).equals(_code) && _c.inUse) { 
                    if (_c.ConfigBoolParam.value /*boolean*/ ) { 
                        _result = true;
                    };
                };
            }
;
        };
        return _result;
    }

    public static String _longtostring(BA ba,long _ticks) throws Exception
    {
        return DateTime.Date(_ticks)+" "+DateTime.Time(_ticks);
    }

    /**
     * Builds the alert for a request to move on to the next taxi stand. Title and Message come
     * from _starter._queuealert, which _parsejsontonotificationitem fills when such a request
     * arrives; if _queuealert is null, the two fields are left as the new item has them.
     */
    public static monitorservice._notificationitem  _newmovestandalert(BA ba) throws Exception
    {
        monitorservice._notificationitem _notification = null;
        _notification = new monitorservice._notificationitem();

        // nid is the time modulo 256, so it lies in 0..255; for example, now = 1000 gives 232. Alerts
        // created a multiple of 256 ms apart get the same id and replace each other.
        _notification.nid /*int*/  = (int) ((DateTime.getNow() % 256));
        if (mostCurrent._starter._queuealert!= null) { 
            _notification.Title /*String*/  = mostCurrent._starter._queuealert.Title /*String*/ ;
            _notification.Message /*String*/  = mostCurrent._starter._queuealert.Message /*String*/ ;
        };

        // Typ 2 keeps this item in the range that _notification2 gives a custom sound, since only
        // Typ 1 skips the sound there.
        _notification.Typ /*int*/  = 2;

        _notification.SubTyp /*String*/  = "MoveForwardToNextTaxiStand";
        _notification.Channel /*String*/  = "Alert";
        _notification.Priority /*String*/  = "HIGH";
        _notification.FileName /*String*/  = "novazakazka.mp3";
        
        return _notification;
    }

    /**
     * Shows one notification item built from the item's fields. The channel id is Channel, and its
     * visible name is the app label plus " - " plus Channel. The notification cancels itself when
     * tapped and carries a 32 dip small icon loaded from the assets.
     */
    public static String _notification2(BA ba,monitorservice._notificationitem _notification) throws Exception
    {
        nb6 _noti = null;
        String _shareddir = "";
        anywheresoftware.b4a.objects.CSBuilder _buildercathtml = null;
        RuntimePermissions _rp = null;
        _rp = new RuntimePermissions();

        // The shared folder comes from GetSafeDirDefaultExternal("shared1"). The sound copy lands
        // here, and the file provider Uri built later points at the same path, so the copy has to
        // happen before the Uri is handed to the notification.
        _shareddir = _rp.GetSafeDirDefaultExternal("shared1");

        // The sound file is copied out of the assets so that it can be shared through the file provider.
        if ((_notification.FileName /*String*/ ).equals("") == false) { 
            Common.File.Copy(Common.File.getDirAssets(),_notification.FileName /*String*/ ,_shareddir,_notification.FileName /*String*/ );
        };
        _noti = new nb6();
        _noti._initialize(ba.processBA == null ? ba : ba.processBA,_notification.Channel /*String*/ ,Common.Application.getLabelName()+" - "+_notification.Channel /*String*/ ,_notification.Priority /*String*/ )._autocancel(true);

        _noti._smallicon(Common.LoadBitmapResize(Common.File.getDirAssets(),"noticon.png",Common.DipToCurrent((int) (32)),Common.DipToCurrent((int) (32)),true));

        // The subtext and accent colour depend on SubTyp first: Assigned and Cancelled are red,
        // and Free uses _starter._greencolor. Typ 4 gets the chat text in _belizeholebluecolor
        // only when none of those subtypes matched. Other items get no subtext and no colour.
        _buildercathtml = new anywheresoftware.b4a.objects.CSBuilder();
        if ((_notification.SubTyp /*String*/ ).equals("Assigned")) { 
            _noti._subtext((_buildercathtml.Initialize().Color(Colors.Red)).Append(BA.ObjectToCharSequence("Moje")).PopAll().getObject());
            _noti._color(Colors.Red);
        }
        else if ((_notification.SubTyp /*String*/ ).equals("Free")) { 
            _noti._subtext((_buildercathtml.Initialize().Color(mostCurrent._starter._greencolor /*int*/ )).Append(BA.ObjectToCharSequence("Volná")).PopAll().getObject());
            _noti._color(mostCurrent._starter._greencolor /*int*/ );
        }
        else if ((_notification.SubTyp /*String*/ ).equals("Cancelled")) { 
            _noti._subtext((_buildercathtml.Initialize().Color(Colors.Red)).Append(BA.ObjectToCharSequence("Storno")).PopAll().getObject());
            _noti._color(Colors.Red);
        }
        else if (_notification.Typ /*int*/ ==4) { 
            _noti._subtext((_buildercathtml.Initialize().Color(mostCurrent._starter._belizeholebluecolor /*int*/ )).Append(BA.ObjectToCharSequence("Chat")).PopAll().getObject());
            _noti._color(mostCurrent._starter._belizeholebluecolor /*int*/ );
        };

        _noti._showwhen(DateTime.getNow());
        // Typ 1 items get neither the _setdefaults call nor the custom sound; every other type
        // gets the sound copied above, through a file provider Uri.
        if (_notification.Typ /*int*/ !=1) { 
            _noti._setdefaults(false,true,true);

            _noti._customsound(_createfileprovideruri(ba,_shareddir,_notification.FileName /*String*/ ));
        };
        // Title, Message and SubTyp go to _build together with main's object, and Notify posts
        // under nid, so an item with the same nid replaces the one already shown.
        // _parsejsontonotificationitem derives nid from the digits of the ride id.
        _noti._build(_notification.Title /*String*/ ,_notification.Message /*String*/ ,_notification.SubTyp /*String*/ ,(Object)(mostCurrent._main.getObject())).Notify(_notification.nid /*int*/ );
        return "";
    }

    /**
     * Converts the "timeExact" text of a time object with _parsetimestringtolong; an object
     * without timeExact gives 0.
     */
    public static long _parseedistimetolong(BA ba,anywheresoftware.b4a.objects.collections.Map _time) throws Exception
    {
        long _result = 0L;
        if (_time.Get("timeExact")!= null) { 
            _result = _parsetimestringtolong(ba,BA.ObjectToString(_time.Get("timeExact")));
        }
        else {
            _result = 0L;
        };
        return _result;
    }

    /**
     * areaId and areaName are copied only when present, so absent keys keep the values Initialize
     * gave.
     */
    public static starter._areaforqueuing  _parsejsonavailablequeuetoitem(BA ba,anywheresoftware.b4a.objects.collections.Map _j) throws Exception
    {
        starter._areaforqueuing _item = null;
        _item = new starter._areaforqueuing();

        _item.Initialize();
        if (_j.Get("areaId")!= null) { 
            _item.areaId /*String*/  = BA.ObjectToString(_j.Get("areaId"));
        };
        if (_j.Get("areaName")!= null) { 
            _item.areaName /*String*/  = BA.ObjectToString(_j.Get("areaName"));
        };
        return _item;
    }

    /**
     * Reads one config entry: Code and inUse always, then a single value with text taking priority
     * over int and int over bool. An entry that carries both textValue and intValue therefore
     * keeps only the text. For example, {"code": "X", "intValue": 5, "inUse": true} sets
     * ConfigIntParam.value to 5, which _getintfromconfig(ba, "X") later returns.
     */
    public static starter._configitem  _parsejsonconfigobject(BA ba,anywheresoftware.b4a.objects.collections.Map _j) throws Exception
    {
        starter._configitem _item = null;
        starter._configintparam _ip = null;
        starter._configboolparam _bp = null;
        starter._configtextparam _tp = null;
        _item = new starter._configitem();

        _ip = new starter._configintparam();

        _bp = new starter._configboolparam();

        _tp = new starter._configtextparam();

        _item.Initialize();
        _ip.Initialize();
        _bp.Initialize();
        _tp.Initialize();

        _item.Code /*String*/  = BA.ObjectToString(_j.Get("code"));
        _item.inUse /*boolean*/  = BA.ObjectToBoolean(_j.Get("inUse"));
        if (_j.Get("textValue")!= null) { 
            _item.ConfigTextParam.value /*String*/  = BA.ObjectToString(_j.Get("textValue"));
        }
        else if (_j.Get("intValue")!= null) { 
            _item.ConfigIntParam.value /*int*/  = (int) (BA.ObjectToNumber(_j.Get("intValue")));
        }
        else if (_j.Get("boolValue")!= null) { 
            _item.ConfigBoolParam.value /*boolean*/  = BA.ObjectToBoolean(_j.Get("boolValue"));
        };
        return _item;
    }

    /**
     * Converts each raw map into a config item, keeping input order; an empty input gives an
     * empty, initialized list.
     */
    public static List _parsejsonlisttoconfigitemlist(BA ba,List _l) throws Exception
    {
        List _list = null;
        _list = new List();
        _list.Initialize();

        int limit3;
        limit3 = (int) (_l.getSize()-1);
        for (int index3 = 0; index3 <= limit3; index3++) {
            _list.Add((Object)(_parsejsonconfigobject(ba,(anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_l.Get(index3))))));
        }
;
        return _list;
    }

    /**
     * Keeps only payment types whose short code is "1", "2" or "4", and logs each kept name, in
     * input order. For input codes 1, 3 and 4, the result holds the first and third entries.
     */
    public static List _parsejsonlisttopaymentitemlist(BA ba,List _l) throws Exception
    {
        List _l2 = null;
        starter._paymentobject _pi = null;
        _l2 = new List();
        _l2.Initialize();

        int limit3;
        limit3 = (int) (_l.getSize()-1);
        for (int index3 = 0; index3 <= limit3; index3++) {
            _pi = _parsejsonpaymentobject(ba,(anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_l.Get(index3))));
            if ((_pi.Code /*String*/ ).equals("1") || (_pi.Code /*String*/ ).equals("2") || (_pi.Code /*String*/ ).equals("4")) { 
                Common.LogImpl("612517384",_pi.Name /*String*/ ,0);
                _l2.Add((Object)(_pi));
            };
        }
;
        return _l2;
    }

    /**
     * Maps "name" to Name and "short" to Code. It is also used for currencies, which are not
     * filtered by code.
     */
    public static starter._paymentobject  _parsejsonpaymentobject(BA ba,anywheresoftware.b4a.objects.collections.Map _p) throws Exception
    {
        starter._paymentobject _pi = null;
        _pi = new starter._paymentobject();

        _pi.Initialize();
        _pi.Name /*String*/  = BA.ObjectToString(_p.Get("name"));
        _pi.Code /*String*/  = BA.ObjectToString(_p.Get("short"));
        return _pi;
    }

    /**
     * Each key is copied only when present, so absent keys keep their Initialize values; position
     * is converted to int through ObjectToNumber.
     */
    public static starter._queueobject  _parsejsonqueuetoqueueitem(BA ba,anywheresoftware.b4a.objects.collections.Map _j) throws Exception
    {
        starter._queueobject _item = null;
        _item = new starter._queueobject();

        _item.Initialize();
        if (_j.Get("id")!= null) { 
            _item.id /*String*/  = BA.ObjectToString(_j.Get("id"));
        };
        if (_j.Get("domainId")!= null) { 
            _item.domainId /*String*/  = BA.ObjectToString(_j.Get("domainId"));
        };
        if (_j.Get("DriverId")!= null) { 
            _item.DriverId /*String*/  = BA.ObjectToString(_j.Get("DriverId"));
        };
        if (_j.Get("driverNick")!= null) { 
            _item.driverNick /*String*/  = BA.ObjectToString(_j.Get("driverNick"));
        };
        if (_j.Get("areaId")!= null) { 
            _item.areaId /*String*/  = BA.ObjectToString(_j.Get("areaId"));
        };
        if (_j.Get("areaName")!= null) { 
            _item.areaName /*String*/  = BA.ObjectToString(_j.Get("areaName"));
        };
        if (_j.Get("position")!= null) { 
            _item.position /*int*/  = (int) (BA.ObjectToNumber(_j.Get("position")));
        };
        if (_j.Get("taxiStandId")!= null) { 
            _item.taxiStandId /*String*/  = BA.ObjectToString(_j.Get("taxiStandId"));
        };
        if (_j.Get("taxiStandName")!= null) { 
            _item.taxiStandName /*String*/  = BA.ObjectToString(_j.Get("taxiStandName"));
        };
        return _item;
    }

    /**
     * Builds one transport device per element of _l, with name, spz and id copied when present. A
     * new device object is created on each pass, so every entry in allCars is a separate object.
     * An empty list gives a config with an initialized, empty allCars.
     */
    public static starter._carconfig  _parsejsontocarconfig(BA ba,List _l) throws Exception
    {
        starter._carconfig _cars = null;
        starter._transportdevice _i = null;
        anywheresoftware.b4a.objects.collections.Map _angi = null;
        _cars = new starter._carconfig();
        _i = new starter._transportdevice();

        _cars.Initialize();
        _cars.allCars.Initialize();
        int limit3;
        limit3 = _l.getSize()-1;
        for (int index3 = 0; index3 <= limit3; index3++) {
            _i = new starter._transportdevice();

            _angi = new anywheresoftware.b4a.objects.collections.Map();
            _angi = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_l.Get(index3)));

            if (_angi.Get("name")!= null) { 
                _i.Name /*String*/  = BA.ObjectToString(_angi.Get("name"));
            };
            if (_angi.Get("spz")!= null) { 
                _i.SPZ /*String*/  = BA.ObjectToString(_angi.Get("spz"));
            };
            if (_angi.Get("id")!= null) { 
                _i.Id /*String*/  = BA.ObjectToString(_angi.Get("id"));
            };
            _cars.allCars.Add((Object)(_i));
        }
;
        return _cars;
    }

    /**
     * Builds the whole config from the login result. Payment types and currencies are read only
     * when both the default key and the list key exist. DriverConfig is parsed from driverConfig,
     * and then driverFreeRidesConfig, gpsConfig and dispatchingConfig are appended to it in that
     * order, so every lookup by code searches one merged list.
     */
    public static starter._config  _parsejsontoconfig(BA ba,anywheresoftware.b4a.objects.collections.Map _loginresult) throws Exception
    {
        starter._config _config = null;
        anywheresoftware.b4a.objects.collections.Map _ji = null;
        _config = new starter._config();

        _config.Initialize();
        if (_config.lateMinutes.IsInitialized() == false) { 
            _config.lateMinutes.Initialize();
        };
        // When Initialize leaves lateMinutes empty, it is replaced with the Integer values 1
        // through 59, 59 entries in all.
        if (_config.lateMinutes.getSize()==0) { 
            List _arr;
            _arr = new anywheresoftware.b4a.objects.collections.List();
            _arr.Initialize();
            for (int index10 = 1; index10 <= 59; index10++) {
                _arr.Add((Object)(index10));
            }
;
            _config.lateMinutes /*anywheresoftware.b4a.objects.collections.List*/  = _arr;
        };
        if (_loginresult.Get("short")!= null) { 
            _config.domainShort /*String*/  = BA.ObjectToString(_loginresult.Get("short"));
        };
        // The default payment type's name and short code are stored directly, while the list
        // passes through the "1", "2", "4" filter of _parsejsonlisttopaymentitemlist. The default
        // is therefore kept even when its code is filtered out of the list.
        if (_loginresult.Get("defaultPaymentType")!= null && _loginresult.Get("paymentTypes") != null) { 
            _ji = new anywheresoftware.b4a.objects.collections.Map();
            _ji = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_loginresult.Get("defaultPaymentType")));
            _config.defaultPaymentType.Name /*String*/  = BA.ObjectToString(_ji.Get("name"));
            _config.defaultPaymentType.Code /*String*/  = BA.ObjectToString(_ji.Get("short"));
            _config.paymentTypes /*anywheresoftware.b4a.objects.collections.List*/  = _parsejsonlisttopaymentitemlist(ba,(anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_loginresult.Get("paymentTypes"))));
        };
        if (_loginresult.Get("defaultCurrency")!= null && _loginresult.Get("currencies") != null) { 
            _ji = new anywheresoftware.b4a.objects.collections.Map();
            _ji = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_loginresult.Get("defaultCurrency")));
            _config.defaultCurrency.Name /*String*/  = BA.ObjectToString(_ji.Get("name"));
            _config.defaultCurrency.Code /*String*/  = BA.ObjectToString(_ji.Get("short"));
            // Every currency is kept: the codes "1", "2" and "4" that _parsejsonlisttopaymentitemlist keeps are payment types.
            List _cl = (List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_loginresult.Get("currencies")));
            _config.currencies /*anywheresoftware.b4a.objects.collections.List*/ .Initialize();
            for (int index4 = 0; index4 <= _cl.getSize()-1; index4++) {
                _config.currencies /*anywheresoftware.b4a.objects.collections.List*/ .Add((Object)(_parsejsonpaymentobject(ba,(anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_cl.Get(index4))))));
            }
        };
        // arrivalMinutes is wrapped as received, with no conversion of its elements.
        if (_loginresult.Get("arrivalMinutes")!= null) { 
            _config.arrivalMinutes /*anywheresoftware.b4a.objects.collections.List*/  = (List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_loginresult.Get("arrivalMinutes")));
        };
        if (_loginresult.Get("driverConfig")!= null) { 
            _config.DriverConfig /*anywheresoftware.b4a.objects.collections.List*/  = _parsejsonlisttoconfigitemlist(ba,(anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_loginresult.Get("driverConfig"))));
        };
        // Because these groups are appended after driverConfig, a code present in two groups has
        // two entries. The text lookup then returns the later one, the int lookup returns the
        // later non-zero one, and the bool lookup returns true if either entry is true.
        if (_loginresult.Get("driverFreeRidesConfig")!= null) { 
            List _list1 = null;
            _list1 = new anywheresoftware.b4a.objects.collections.List();
            _list1 = (List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_loginresult.Get("driverFreeRidesConfig")));
            _config.DriverConfig /*anywheresoftware.b4a.objects.collections.List*/ .AddAll(_parsejsonlisttoconfigitemlist(ba,_list1));
        };
        if (_loginresult.Get("gpsConfig")!= null) { 
            List _list2 = null;
            _list2 = new anywheresoftware.b4a.objects.collections.List();
            _list2 = (List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_loginresult.Get("gpsConfig")));
            _config.DriverConfig /*anywheresoftware.b4a.objects.collections.List*/ .AddAll(_parsejsonlisttoconfigitemlist(ba,_list2));
        };
        if (_loginresult.Get("dispatchingConfig")!= null) { 
            List _list3 = null;
            _list3 = new anywheresoftware.b4a.objects.collections.List();
            _list3 = (List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_loginresult.Get("dispatchingConfig")));
            _config.DriverConfig /*anywheresoftware.b4a.objects.collections.List*/ .AddAll(_parsejsonlisttoconfigitemlist(ba,_list3));
        };
        // smsActivated changes only when smsConfig holds a config map; otherwise it keeps the
        // value from Initialize.
        if (_loginresult.Get("smsConfig")!= null) { 
            anywheresoftware.b4a.objects.collections.Map _list4 = null;
            _list4 = new anywheresoftware.b4a.objects.collections.Map();
            _list4 = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_loginresult.Get("smsConfig")));
            if (_list4.Get("config")!= null) { 
                anywheresoftware.b4a.objects.collections.Map _mm = null;
                _mm = new anywheresoftware.b4a.objects.collections.Map();
                _mm = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_list4.Get("config")));
                if (_mm!= null) { 
                    _config.smsActivated /*boolean*/  = BA.ObjectToBoolean(_mm.Get("inUse"));
                };
            };
        };
        return _config;
    }

    /**
     * Converts one push message into a notification item. The Title field is filled from the
     * "message" key, while "title" is kept locally only to choose the preorder wording. A
     * non-empty rideId becomes nid through _getonlynumbersfromstringid. SubTyp selects the
     * channel, the fixed Czech message text, the priority and the sound file; subtypes not listed
     * go to the "Unimplemented" channel.
     */
    public static monitorservice._notificationitem  _parsejsontonotificationitem(BA ba,anywheresoftware.b4a.objects.collections.Map _j) throws Exception
    {
        monitorservice._notificationitem _item = null;
        String _title = "";
        _item = new monitorservice._notificationitem();

        _item.Initialize();
        _title = BA.ObjectToString(_j.Get("title"));
        _item.Title /*String*/  = BA.ObjectToString(_j.Get("message"));
        _item.Typ /*int*/  = (int) (BA.ObjectToNumber(_j.Get("type")));
        _item.SubTyp /*String*/  = BA.ObjectToString(_j.Get("subType"));

        if (_j.Get("rideId")!= null) { 
            _item.RideId /*String*/  = BA.ObjectToString(_j.Get("rideId"));
        };
        if (_item.RideId /*String*/ !=null && (_item.RideId /*String*/ ).equals("") == false) { 
            _item.nid /*int*/  = _getonlynumbersfromstringid(ba,_item.RideId /*String*/ );
        };
        // A move-forward request is not shown as a normal item. It sets _starter._queuemovealert,
        // stores the translated _t110 title and this item's Title text in _starter._queuealert,
        // queues ShowQueueMoveConfirmation on main to run later, and gets null as its return value
        // at the end.
        if ((_item.SubTyp /*String*/ ).equals("MoveForwardToNextTaxiStand")) { 
            mostCurrent._starter._queuemovealert /*boolean*/  = true;
            mostCurrent._starter._queuealert.Title /*String*/  = mostCurrent._starter._fin._t110 /*String*/ ;
            mostCurrent._starter._queuealert.Message /*String*/  = _item.Title /*String*/ ;
            Common.CallSubDelayed(ba.processBA == null ? ba : ba.processBA,(Object)(mostCurrent._main.getObject()),"ShowQueueMoveConfirmation");
        }
        else if ((_item.SubTyp /*String*/ ).equals("Free")) { 
            _item.Channel /*String*/  = "Free rides";
            _item.Message /*String*/  = "Nová volná zakázka";
            _item.Priority /*String*/  = "HIGH";
            _item.FileName /*String*/  = "novaaukce.mp3";
            // Inside the Free and Assigned branches, the local title "InactivePreorder" or
            // "ActivatedPreorder" swaps in the preorder wording; any other title keeps the default
            // message.
            if ((_title).equals("InactivePreorder")) { 
                _item.Message /*String*/  = "Nová volná neaktivovaná předobjednávka";
            }
            else if ((_title).equals("ActivatedPreorder")) { 
                _item.Message /*String*/  = "Aktivovaná předobjednávka";
            };
        }
        else if ((_item.SubTyp /*String*/ ).equals("Assigned")) { 
            _item.Channel /*String*/  = "My rides";
            _item.Message /*String*/  = "Nová přidělená zakázka";
            _item.Priority /*String*/  = "HIGH";
            _item.FileName /*String*/  = "novazakazka.mp3";
            if ((_title).equals("InactivePreorder")) { 
                _item.Message /*String*/  = "Nová přidělená neaktivovaná předobjednávka";
            }
            else if ((_title).equals("ActivatedPreorder")) { 
                _item.Message /*String*/  = "Aktivovaná předobjednávka";
            };
        }
        else if ((_item.SubTyp /*String*/ ).equals("EditedRide")) { 
            _item.Channel /*String*/  = "My rides";
            _item.Message /*String*/  = "Zakázka byla upravena";
            _item.Priority /*String*/  = "HIGH";
            _item.FileName /*String*/  = "novaaukce.mp3";
        }
        else if ((_item.SubTyp /*String*/ ).equals("Unassigned")) { 
            _item.Channel /*String*/  = "BadNews";
            _item.Message /*String*/  = "Zakázka vám byla odebrána";
            _item.Priority /*String*/  = "HIGH";
            _item.FileName /*String*/  = "novastorno.mp3";
        }
        else if ((_item.SubTyp /*String*/ ).equals("Cancelled")) { 
            _item.Channel /*String*/  = "BadNews";
            _item.Message /*String*/  = "Zakázka byla stornována";
            _item.Priority /*String*/  = "HIGH";
            _item.FileName /*String*/  = "novastorno.mp3";
        }
        else {
            _item.Channel /*String*/  = "Unimplemented";
            _item.Message /*String*/  = "nevim";
            _item.Priority /*String*/  = "HIGH";
            _item.FileName /*String*/  = "novastorno.mp3";
        };

        // Returning null lets _parsejsontonotificationitemlist drop the move request, while the
        // shared state set above stays in place.
        if ((_item.SubTyp /*String*/ ).equals("MoveForwardToNextTaxiStand")) { 
            return (monitorservice._notificationitem) (Common.Null);
        }
        else {
            return _item;
        }
    }

    /**
     * Keeps only non-null items with Typ 2. Move requests and other types are dropped, but each
     * element is still parsed first, so its side effects on _starter take place. An empty input
     * gives an empty list.
     */
    public static List _parsejsontonotificationitemlist(BA ba,List _l) throws Exception
    {
        List _mia = null;
        monitorservice._notificationitem _mii = null;
        _mia = new List();
        _mia.Initialize();

        if (_l.getSize()>0) { 
            int limit4;
            limit4 = (int) (_l.getSize()-1);
            for (int index4 = 0; index4 <= limit4; index4++) {
                _mii = _parsejsontonotificationitem(ba,(anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_l.Get(index4))));
                if (_mii!= null && _mii.Typ /*int*/ ==2) { 
                    _mia.Add((Object)(_mii));
                };
            }
;
        };
        return _mia;
    }

    /**
     * Builds a ride item. The deliveries list is stored as received, scanned for transfer flags,
     * and its first element supplies the pickup place and time. Preorder, InactivePreorder,
     * TransferStarted, bidInAuction and Declined are only ever set to true here, so each keeps its
     * Initialize value unless its condition is met.
     */
    public static starter._rideitem  _parsejsontorideitem(BA ba,anywheresoftware.b4a.objects.collections.Map _j) throws Exception
    {
        List _deliveries = null;
        starter._rideitem _ji = null;
        anywheresoftware.b4a.objects.collections.Map _i = null;
        _deliveries = new List();
        _deliveries = (List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_j.Get("deliveries")));
        _ji = new starter._rideitem();
        _ji.Initialize();

        _ji.Id /*String*/  = BA.ObjectToString(_j.Get("id"));
        // LastRideUpdate records the parse time as a tick count in text form.
        _ji.LastRideUpdate /*String*/  = BA.NumberToString(DateTime.getNow());
        if (_j.Get("driverId")!= null) { 
            _ji.DriverId /*String*/  = BA.ObjectToString(_j.Get("driverId"));
        };
        // Preorder becomes true only when preorder.preOrder is true. InactivePreorder also needs
        // an activated object whose success is false, and activated is examined only when preOrder
        // is present.
        if (_j.Get("preorder")!= null) { 
            anywheresoftware.b4a.objects.collections.Map _po = null;
            _po = new anywheresoftware.b4a.objects.collections.Map();
            _po = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_j.Get("preorder")));
            if (_po.Get("preOrder")!= null) { 
                boolean _isp = false;
                _isp = BA.ObjectToBoolean(_po.Get("preOrder"));
                if (_isp) { 
                    _ji.Preorder /*boolean*/  = true;
                };
                if (_po.Get("activated")!= null) { 
                    anywheresoftware.b4a.objects.collections.Map _ac = null;
                    _ac = new anywheresoftware.b4a.objects.collections.Map();
                    _ac = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_po.Get("activated")));
                    if (BA.ObjectToBoolean(_ac.Get("success"))==false && _isp) { 
                        _ji.InactivePreorder /*boolean*/  = true;
                    };
                };
            };
        };
        // ZbyvaMinut is always the text "5" here, whatever the ride data.
        _ji.ZbyvaMinut /*String*/  = BA.NumberToString(5);
        _ji.Deliveries /*anywheresoftware.b4a.objects.collections.List*/  = _deliveries;
        // TransferStarted turns true when any delivery has arrival.success or
        // occupationChanged.success equal to Boolean true. equals compares objects, so a success
        // given as the string "true" does not count.
        int limit10;
        limit10 = (int) (_deliveries.getSize()-1);
        for (int index10 = 0; index10 <= limit10; index10++) {
            anywheresoftware.b4a.objects.collections.Map _y2 = null;
            _y2 = new anywheresoftware.b4a.objects.collections.Map();
            _y2 = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_deliveries.Get(index10)));
            if (_y2.Get("arrival")!= null) { 
                anywheresoftware.b4a.objects.collections.Map _arr = null;
                _arr = new anywheresoftware.b4a.objects.collections.Map();
                _arr = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_y2.Get("arrival")));
                if (_arr.Get("success")!= null) { 
                    if ((_arr.Get("success")).equals((Object)(true))) { 
                        _ji.TransferStarted /*boolean*/  = true;
                    };
                };
            };
            if (_y2.Get("occupationChanged")!= null) { 
                anywheresoftware.b4a.objects.collections.Map _oc = null;
                _oc = new anywheresoftware.b4a.objects.collections.Map();
                _oc = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_y2.Get("occupationChanged")));
                if (_oc.Get("success")!= null) { 
                    if ((_oc.Get("success")).equals((Object)(true))) { 
                        _ji.TransferStarted /*boolean*/  = true;
                    };
                };
            };
        }
;

        // companyName sets the client company first; a client.company.name read further down
        // overwrites it.
        if (_j.Get("companyName")!= null) { 
            _ji.Client.Company /*String*/  = BA.ObjectToString(_j.Get("companyName"));
        };

        if (_j.Get("client")!= null) { 
            anywheresoftware.b4a.objects.collections.Map _nc = null;
            _nc = new anywheresoftware.b4a.objects.collections.Map();
            _nc = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_j.Get("client")));
            if (_nc.Get("notes")!= null) { 
                _ji.ClientNotes /*String*/  = BA.ObjectToString(_nc.Get("notes"));
            };
            if (_nc.Get("nick")!= null) { 
                _ji.Client.Name /*String*/  = BA.ObjectToString(_nc.Get("nick"));
            };
            if (_nc.Get("company")!= null) { 
                anywheresoftware.b4a.objects.collections.Map _comp = null;
                _comp = new anywheresoftware.b4a.objects.collections.Map();
                _comp = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_nc.Get("company")));
                _ji.Client.Company /*String*/  = BA.ObjectToString(_comp.Get("name"));
            };
            if (_nc.Get("vip")!= null) { 
                _ji.Client.vip /*boolean*/  = BA.ObjectToBoolean(_nc.Get("vip"));
            };
            if (_nc.Get("blackList")!= null) { 
                _ji.Client.blackList /*boolean*/  = BA.ObjectToBoolean(_nc.Get("blackList"));
            };
            // Only the first phone of the first contact is taken; further contacts and phones are
            // ignored.
            if (_nc.Get("contacts")!= null) { 
                List _contacts = null;
                _contacts = new anywheresoftware.b4a.objects.collections.List();
                _contacts = (List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_nc.Get("contacts")));
                if (_contacts!= null && _contacts.getSize()>0) { 
                    anywheresoftware.b4a.objects.collections.Map _phone = null;
                    List _phones = null;
                    _phone = new anywheresoftware.b4a.objects.collections.Map();
                    _phone = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_contacts.Get((int) (0))));
                    _phones = new anywheresoftware.b4a.objects.collections.List();
                    _phones = (List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_phone.Get("phones")));
                    if (_phones.getSize()>0) { 
                        anywheresoftware.b4a.objects.collections.Map _tel = null;
                        _tel = new anywheresoftware.b4a.objects.collections.Map();
                        _tel = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_phones.Get((int) (0))));
                        _ji.Client.phoneNumber /*String*/  = BA.ObjectToString(_tel.Get("phoneNumber"));
                    };
                };
            };
        };

        if (_j.Get("rideFromStreet")!= null) { 
            _ji.FromStreet /*boolean*/  = BA.ObjectToBoolean(_j.Get("rideFromStreet"));
        };

        if (_j.Get("rideDetail")!= null) { 
            anywheresoftware.b4a.objects.collections.Map _ps = null;
            _ps = new anywheresoftware.b4a.objects.collections.Map();
            _ps = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_j.Get("rideDetail")));
            if (_ps.Get("enigma")!= null) { 
                _ji.Enigma /*String*/  = BA.ObjectToString(_ps.Get("enigma"));
            };
            if (_ps.Get("rideNotes")!= null) { 
                _ji.RideNotes /*String*/  = BA.ObjectToString(_ps.Get("rideNotes"));
            };
            if (_ps.Get("rideCode")!= null) { 
                _ji.RideCode /*String*/  = BA.ObjectToString(_ps.Get("rideCode"));
            };
            if (_ps.Get("rideParameters")!= null) { 
                _ji.Parameters /*anywheresoftware.b4a.objects.collections.List*/  = (List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_ps.Get("rideParameters")));
            };
            if (_ps.Get("orderSourceSqlId")!= null) { 
                _ji.OrderSourceSqlId /*int*/  = (int) (BA.ObjectToNumber(_ps.Get("orderSourceSqlId")));
            };
            if (_ps.Get("auction")!= null) { 
                anywheresoftware.b4a.objects.collections.Map _auction = null;
                _auction = new anywheresoftware.b4a.objects.collections.Map();
                _auction = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_ps.Get("auction")));
                // An auction without a "closed" flag counts as open.
                if ((_auction.Get("closed")!= null ? BA.ObjectToBoolean(_auction.Get("closed")) : false)==false) { 
                    List _bids = null;
                    anywheresoftware.b4a.objects.collections.Map _bid = null;
                    _bids = new anywheresoftware.b4a.objects.collections.List();
                    _bids = (List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_auction.Get("bids")));
                    _bid = new anywheresoftware.b4a.objects.collections.Map();
                    int limit97;
                    limit97 = _bids.getSize();
                    // bidInAuction is set when any bid's driverId equals _starter._driverid and
                    // the ride's DriverId is empty, that is, when the current driver has a bid on
                    // a ride that is not yet assigned.
                    for (int index97 = 0; index97 < limit97; index97++) {
                        _bid = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_bids.Get(index97)));
                        if (_bid.Get("driverId")!= null && (_bid.Get("driverId")).equals((Object)(mostCurrent._starter._driverid /*String*/ ))) { 
                            if ((_ji.DriverId).equals("") || _ji.DriverId == null) { 
                                _ji.bidInAuction /*boolean*/  = true;
                            };
                        };
                    }
;
                };
            };
            // The receive time is parsed and then formatted for display. _datelongtostringui runs
            // after _parsetimestringtolong, so the display formats it sets are the ones left
            // active.
            if (_ps.Get("orderRecieved")!= null) { 
                _ji.Prijato /*String*/  = _datelongtostringui(ba,_parsetimestringtolong(ba,BA.ObjectToString(_ps.Get("orderRecieved"))));
            };

            if (_ps.Get("rideEconomy")!= null) { 
                anywheresoftware.b4a.objects.collections.Map _econ = null;
                _econ = new anywheresoftware.b4a.objects.collections.Map();
                _econ = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_ps.Get("rideEconomy")));
                if (_econ.Get("price")!= null) { 
                    _ji.RideEconomy.Price /*double*/  = (double) (BA.ObjectToNumber(_econ.Get("price")));
                };
                if (_econ.Get("currency")!= null) { 
                    _ji.RideEconomy.Currency /*String*/  = BA.ObjectToString(_econ.Get("currency"));
                };
                if (_econ.Get("paymentType")!= null) { 
                    anywheresoftware.b4a.objects.collections.Map _ptype = null;
                    _ptype = new anywheresoftware.b4a.objects.collections.Map();
                    _ptype = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_econ.Get("paymentType")));
                    // PaymentType is the short code converted to a number, so "4" becomes 4;
                    // PaymentTypeName keeps the name text.
                    if (_ptype.Get("short")!= null) { 
                        _ji.RideEconomy.PaymentType /*int*/  = (int) (BA.ObjectToNumber(_ptype.Get("short")));
                    };
                    if (_ptype.Get("name")!= null) { 
                        _ji.RideEconomy.PaymentTypeName /*String*/  = BA.ObjectToString(_ptype.Get("name"));
                    };
                };
                if (_econ.Get("paid")!= null) { 
                    anywheresoftware.b4a.objects.collections.Map _paid = null;
                    _paid = new anywheresoftware.b4a.objects.collections.Map();
                    _paid = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_econ.Get("paid")));
                    if (_paid!= null) { 
                        if (_paid.Get("success")!= null) { 
                            _ji.RideEconomy.paid /*boolean*/  = BA.ObjectToBoolean(_paid.Get("success"));
                        };
                    };
                };
            };

            if (_ps.Get("driverAccepted")!= null) { 
                anywheresoftware.b4a.objects.collections.Map _acc = null;
                _acc = new anywheresoftware.b4a.objects.collections.Map();
                _acc = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_ps.Get("driverAccepted")));
                _ji.Accepted /*boolean*/  = BA.ObjectToBoolean(_acc.Get("success"));
            };
            // Declined turns true when any entry names the current driver and is valid. An entry
            // without valid counts as false and so never matches, and an entry without driverId
            // counts as "".
            if (_ps.Get("driversDeclined")!= null) { 
                int _datsize = 0;
                List _declined = null;
                anywheresoftware.b4a.objects.collections.Map _dec = null;
                _declined = new anywheresoftware.b4a.objects.collections.List();
                _declined = (List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_ps.Get("driversDeclined")));
                _datsize = _declined.getSize()-1;
                String _driverid = "";
                boolean _valid = false;
                _dec = new anywheresoftware.b4a.objects.collections.Map();
                for (int index8 = 0; index8 <= _datsize; index8++) {
                    _dec = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_declined.Get(index8)));
                    if (_dec!= null) { 
                        _driverid = (_dec.Get("driverId")!= null ? BA.ObjectToString(_dec.Get("driverId")) : "");
                        _valid = (_dec.Get("valid")!= null ? BA.ObjectToBoolean(_dec.Get("valid")) : false);
                        if ((_driverid).equals(mostCurrent._starter._driverid /*String*/ ) && _valid) { 
                            _ji.Declined /*boolean*/  = true;
                        };
                    };
                }
;
            };
        };
        // The first delivery's location gives Nastup its name, lat and lon as text, and gives
        // PickupTime from timeExact when the location has a time object.
        _i = new anywheresoftware.b4a.objects.collections.Map();
        _i = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_deliveries.Get((int) (0))));
        anywheresoftware.b4a.objects.collections.Map _loc = null;
        _loc = new anywheresoftware.b4a.objects.collections.Map();
        _loc = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_i.Get("location")));
        _ji.Nastup.Name /*String*/  = BA.ObjectToString(_loc.Get("name"));
        _ji.Nastup.lat /*String*/  = BA.ObjectToString(_loc.Get("lat"));
        _ji.Nastup.lon /*String*/  = BA.ObjectToString(_loc.Get("lon"));
        if (_loc.Get("time")!= null) { 
            _ji.PickupTime /*long*/  = _parseedistimetolong(ba,(anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_loc.Get("time"))));
        };
        // Cancelled and Finished are taken from the canceled and settled values themselves, so
        // they can also be set to false.
        if (_j.Get("cancellation")!= null) { 
            anywheresoftware.b4a.objects.collections.Map _cancellation = null;
            _cancellation = new anywheresoftware.b4a.objects.collections.Map();
            _cancellation = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_j.Get("cancellation")));
            if (_cancellation.Get("canceled")!= null) { 
                _ji.Cancelled /*boolean*/  = BA.ObjectToBoolean(_cancellation.Get("canceled"));
            };
        };
        if (_j.Get("settled")!= null) { 
            anywheresoftware.b4a.objects.collections.Map _settled = null;
            _settled = new anywheresoftware.b4a.objects.collections.Map();
            _settled = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_j.Get("settled")));
            if (_settled.Get("settled")!= null) { 
                _ji.Finished /*boolean*/  = BA.ObjectToBoolean(_settled.Get("settled"));
                // FinishedTime keeps the raw "TimeExact" text, without the parsing used for the
                // other times.
                _ji.FinishedTime /*String*/  = BA.ObjectToString(_settled.Get("TimeExact"));
            };
        };
        return _ji;
    }

    /**
     * Parses each element with _parsejsontorideitem and keeps input order.
     */
    public static List _parsejsontorideitemlist(BA ba,List _l) throws Exception
    {
        List _list = null;
        _list = new List();
        _list.Initialize();

        int limit3;
        limit3 = (int) (_l.getSize()-1);
        for (int index3 = 0; index3 <= limit3; index3++) {
            _list.Add((Object)(_parsejsontorideitem(ba,(anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_l.Get(index3))))));
        }
;
        return _list;
    }

    /**
     * Joins the "name" of each map with ", ", so [{name: A}, {name: B}] gives "A, B". The
     * separator is added only after non-empty text, so an empty first name leaves no leading
     * comma.
     */
    public static String _parselisttostring(BA ba,List _l) throws Exception
    {
        String _s = "";
        anywheresoftware.b4a.objects.collections.Map _m = null;
        _s = "";
        int limit2;
        limit2 = _l.getSize();
        for (int index2 = 0; index2 < limit2; index2++) {
            _m = new anywheresoftware.b4a.objects.collections.Map();
            _m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_l.Get(index2)));
            if (_m!= null) { 
                if ((_s).equals("") == false) { 
                    _s = _s+", ";
                };
                _s = _s+BA.ObjectToString(_m.Get("name"));
            };
        }
;

        return _s;
    }

    /**
     * Splits on commas when one is present and otherwise wraps the whole string: "a,b" gives [a,
     * b], "a" gives [a] and "" gives one empty entry. Pieces are not trimmed.
     */
    public static List _parsestringstolist(BA ba,String _s) throws Exception
    {
        List _r = null;
        String[] _z = null;
        _r = new List();
        _r.Initialize();

        if (_s.indexOf(",") != -1) { 
            _z = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_s);
            int limit3;
            limit3 = (int) (_z.length-1);
            for (int index3 = 0; index3 <= limit3; index3++) {
                _r.Add((Object)(_z[index3]));
            }
;
        }
        else {
            _r.Add((Object)(_s));
        };
        return _r;
    }

    public static long _parsetimestringtolong(BA ba,String _s) throws Exception
    {
        long _result = 0L;
        // Longer timestamps are cut to seconds and treated as UTC.
		String z = "";
        // A 24-character value with milliseconds and a trailing Z keeps its first 19 characters,
        // date through seconds, and gets "+0000". A 20-character value ending in Z has the Z
        // replaced by "+0000". The T between date and time then becomes a space so the text fits
        // the pattern.
        if (_s.length()>20) { 
            z = _s.substring((int) (0),(int) (19))+"+0000";
        }
        else {
            z = _s.replace("Z","+0000");
        };
        z = z.replace("T"," ");
        // This sets the global date format as well, so DateTime.Date calls after this one use the
        // parse pattern until another method sets a different one. DateParse throws on text that
        // does not fit the pattern.
        DateTime.setDateFormat("yyy-MM-dd HH:mm:ssZ");
        _result = DateTime.DateParse(z);
        return _result;
    }

    /**
     * Shows at most one toast per five seconds. A call within five seconds of the last shown toast
     * is dropped, not queued, and does not move the timestamp. For example, after a toast at 10 s,
     * a call at 13 s is dropped and a call at 15 s is shown.
     */
    public static String _showtoastmessage(BA ba,String _s) throws Exception
    {
        if ((mostCurrent._starter._lasttoastmessageshown /*long*/ +5*DateTime.TicksPerSecond)>DateTime.getNow()) { 
            return "";
        };
        mostCurrent._starter._lasttoastmessageshown /*long*/  = DateTime.getNow();
        Common.ToastMessageShow(BA.ObjectToCharSequence(_s),true);
        return "";
    }

    /**
     * Cancels any scheduled start of the five services and then stops each one, so none is left
     * with a scheduled start from before the call; _exitapp runs this first.
     */
    public static String _stopservices(BA ba) throws Exception
    {
        Common.LogImpl("614417922","Stoping all timers and services",Colors.Red);
        Common.CancelScheduledService(ba.processBA == null ? ba : ba.processBA,(Object)(mostCurrent._rideservice.getObject()));
        Common.CancelScheduledService(ba.processBA == null ? ba : ba.processBA,(Object)(mostCurrent._driverservice.getObject()));
        Common.CancelScheduledService(ba.processBA == null ? ba : ba.processBA,(Object)(mostCurrent._identityservice.getObject()));
        Common.CancelScheduledService(ba.processBA == null ? ba : ba.processBA,(Object)(mostCurrent._configservice.getObject()));
        Common.CancelScheduledService(ba.processBA == null ? ba : ba.processBA,(Object)(mostCurrent._monitorservice.getObject()));

        Common.StopService(ba.processBA == null ? ba : ba.processBA,(Object)(mostCurrent._rideservice.getObject()));
        Common.StopService(ba.processBA == null ? ba : ba.processBA,(Object)(mostCurrent._driverservice.getObject()));
        Common.StopService(ba.processBA == null ? ba : ba.processBA,(Object)(mostCurrent._identityservice.getObject()));
        Common.StopService(ba.processBA == null ? ba : ba.processBA,(Object)(mostCurrent._configservice.getObject()));
        Common.StopService(ba.processBA == null ? ba : ba.processBA,(Object)(mostCurrent._monitorservice.getObject()));
        return "";
    }

    /**
     * persons, smallBags and bigBags are read only when present; Children is not read here, so it
     * keeps its Initialize value for _getoccupationdecription.
     */
    public static starter._cargo  _tocargoitem(BA ba,anywheresoftware.b4a.objects.collections.Map _j) throws Exception
    {
        starter._cargo _item = null;
        _item = new starter._cargo();

        _item.Initialize();
        if (_j.Get("persons")!= null) { 
            _item.Persons /*int*/  = (int) (BA.ObjectToNumber(_j.Get("persons")));
        };
        if (_j.Get("smallBags")!= null) { 
            _item.SmallBags /*int*/  = (int) (BA.ObjectToNumber(_j.Get("smallBags")));
        };
        if (_j.Get("bigBags")!= null) { 
            _item.BigBags /*int*/  = (int) (BA.ObjectToNumber(_j.Get("bigBags")));
        };
        return _item;
    }

    /**
     * Empty input passes with no message. Input shorter than 8 characters fails with _t48. With
     * CountryCode "SK" from config, a number passes when it starts with "00" or has 10 characters
     * and otherwise fails with _t50; for any other code it passes with "00" or 9 characters and
     * otherwise fails with _t49. MsgboxAsync does not wait, so the result comes back while the
     * message is still open.
     */
    public static boolean _validatephonenumber(BA ba,String _string) throws Exception
    {
        boolean _result = false;
        String _curentdomain = "";
        _curentdomain = _getstringfromconfig(ba,"CountryCode");
        _result = true;
        if ((_string).equals("") == false) { 
            if (_string.length()<8) { 
                _result = false;
                Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._starter._fin._t48 /*String*/ ),BA.ObjectToCharSequence(""),ba.processBA == null ? ba : ba.processBA);
            }
            else {
                if ((_curentdomain).equals("SK")) { 
                    // The length check above guarantees at least 8 characters, so taking the first
                    // two cannot go out of range. A 10-character number without "00" passes here
                    // but would fail under any other country code.
                    if (_string.substring((int) (0),(int) (2)).equals("00") || _string.length()==10) { 
                        _result = true;
                    }
                    else {
                        _result = false;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._starter._fin._t50 /*String*/ ),BA.ObjectToCharSequence(""),ba.processBA == null ? ba : ba.processBA);
                    };
                }
                else {
                    if ((_string.substring((int) (0),(int) (2))).equals("00") || (_string.length())==9) { 
                        _result = true;
                    }
                    else {
                        _result = false;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._starter._fin._t49 /*String*/ ),BA.ObjectToCharSequence(""),ba.processBA == null ? ba : ba.processBA);
                    };
                };
            };
        };
        return _result;
    }

    /**
     * Returns true only when _time lies more than _mindiff after _currenttime, in the units of the
     * arguments. For example, current 1000 with mindiff 500 gives true for time 1600 and false for
     * time 1500.
     */
    public static boolean _comparetime(BA ba,long _currenttime,long _time,int _mindiff) throws Exception
    {
        if (_currenttime+_mindiff<_time) { 
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns "" and sets nothing up, since the module declares no process globals of its own.
     */
    public static String _process_globals() throws Exception
    {
        return "";
    }
}
