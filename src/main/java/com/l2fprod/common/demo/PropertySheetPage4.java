/*
 * Subclass that adds nothing to PropertySheetDemoPage, so it behaves exactly like its parent.
 */
package com.l2fprod.common.demo;

import hu.bme.aut.matlab.editor.PropertySheetDemoPage;

public class PropertySheetPage4 extends PropertySheetDemoPage {

}
