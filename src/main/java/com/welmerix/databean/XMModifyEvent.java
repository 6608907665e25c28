/*
 * Carries a text string and a type string, both starting empty rather than null.
 */
package com.welmerix.databean;

public class XMModifyEvent {
    public String text = "";
    public String type="";
}
