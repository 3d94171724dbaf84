/*
 * Global mutable flags. BaseReport.send drops every report while masterSwitch is false.
 */
package com.cmcm.infoc;

public class InfocSwitches {
    //infoc日志master开关
    public static boolean  masterSwitch = true;
    public static boolean  debug = false;
}
