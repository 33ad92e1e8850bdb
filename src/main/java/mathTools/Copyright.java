package mathTools;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/** Strip under the applet's controls with one centred copyright line. */
public class Copyright extends Canvas {
    private static final String TEXT = "Copyright (c) 2026. All rights reserved.";
    // ====================================================== Copyright constructor
    public Copyright() {
        // light text that reads on the applet's dark-blue background
        setForeground(new Color(220, 220, 255));
    }
    // ====================================================== paint
    public void paint(Graphics g) {
        g.setFont(new Font("SansSerif", Font.PLAIN, 11));
        FontMetrics fm = g.getFontMetrics();
        g.drawString(TEXT, (getWidth() - fm.stringWidth(TEXT))/2,
                     (getHeight() + fm.getAscent() - fm.getDescent())/2);
    }
}
