/*
 * Opens a window that holds a PropertySheetPage4 and ends the program when that window closes. The
 * window is built on the Swing event thread through invokeLater.
 */
package com.l2fprod.common.demo;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the demo: a window showing PropertySheetPage4.
 */
public class PropertySheetPage4Main {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame("PropertySheetPage4");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add(new PropertySheetPage4());
				frame.pack();
				frame.setVisible(true);
			}
		});
	}

}
