// Stand-in for WindowBuilder's SWTResourceManager, which no registry serves.
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/** Hands out system colours and shared fonts, created once per name, size and style. */
public class SWTResourceManager {
	private static final Map<String, Font> FONTS = new HashMap<>();

	public static Color getColor(int systemColorID) {
		return Display.getCurrent().getSystemColor(systemColorID);
	}

	public static Font getFont(String name, int size, int style) {
		String key = name + '|' + size + '|' + style;
		Font font = FONTS.get(key);
		if (font == null || font.isDisposed()) {
			font = new Font(Display.getCurrent(), name, size, style);
			FONTS.put(key, font);
		}
		return font;
	}
}
