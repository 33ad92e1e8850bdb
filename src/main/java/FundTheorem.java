import graphTools.GraphCanvas;

import java.applet.Applet;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import mathTools.Copyright;
import mathTools.MyMath;

import parser.Function;

/**
 * Applet that shows the derivative of the integral of f from a to x is f(x). It compares (F(x+h) -
 * F(x))/h with f(x) as the slider shrinks h.
 */
public class FundTheorem extends Applet implements AdjustmentListener, 
                                                   ItemListener {
    private Scrollbar hScroll;               // scrollbar for h
    private Title title; // top part of display
    private DrawCanvas graph; // bottom part of display

    private double 
        a = 0.5, b = 4,  // interval being considered
        x = 1.0,         // domain point between a and b
        h = 1;           // width for deltaY rectangle and deltaX
    private Choice xChoice; // choice for x
    Function f = new Function("3/(1+x^2)"),
             fPrime = f.derivative(); // not used
    // ====================================================== init
    public void init() {
        int n;
        setBackground(new Color(0, 0, 100));
        setLayout(null);     // null layout lets canvases be added by bounds

        // Title(this, 338, 75) passes a reference to this applet
        // and the canvas size 338 x 75
        title = new Title(this, 338, 75);
        title.setBounds(2, 2, 338, 75);
        add(title);

        graph = new DrawCanvas(this, 338, 338);
        graph.setBounds(2, 79, 338, 338);
        add(graph);

        // 300/2^(1/3) = 238 puts the thumb where the cubing in adjustmentValueChanged gives h =
        // 2*(238/300)^3, about 1, so the slider starts in step with h = 1.
        n = (int)(300*(1.0/Math.pow(2.0,1.0/3.0)));  
        hScroll = new Scrollbar(Scrollbar.HORIZONTAL, n, 5, 1, 300 + 5);
        hScroll.setBounds(2, 417, 280, 17);
        hScroll.addAdjustmentListener(this);
        hScroll.setBlockIncrement(5);
        hScroll.setUnitIncrement(1);
        hScroll.setBackground(new Color(200, 255, 200));
        add(hScroll);

        xChoice = new Choice();
        xChoice.setBounds(282, 417, 56, 15);
        xChoice.setFont(new Font("SansSerif", Font.BOLD, 11));
        xChoice.setBackground(Color.yellow);
        xChoice.add("Set x");
        xChoice.add("0.5");
        xChoice.add("1");
        xChoice.add("1.5");
        xChoice.add("2");
        xChoice.add("2.5");
        xChoice.addItemListener(this);
        xChoice.select(0);
        add(xChoice);

        Copyright copyright = new Copyright();
        // 79 + 338 + 17 = 434 places this just below the scrollbar.
        copyright.setBounds(0, 79 + 338 + 17, 342, 25);
        add(copyright);

    } 
    // ====================================================== adjustmentValueChanged
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if ( e.getAdjustable() == hScroll ) {
            h = hScroll.getValue();
            // The minimum of 1 and the visible amount of 5 keep getValue() within 1..300, so h
            // ends up in 0..2 but never at 0, where the quotient would be 0/0.
            h = h/(hScroll.getMaximum() - 5);
            // This is to cube h past 0 --> 0, 1  --> 2, 0.5 --> 0.25,
            // 0.1 --> 2(0.001) = 0.002 to make delta x small near h = 0
            h = Math.pow(h, 3)*2;
        }
        graph.draw();
        title.draw();
    }
    // ====================================================== itemStateChanged
    public void itemStateChanged(ItemEvent e) {    
                              // same as if (e.getSource() == xChoice)
        if ( e.getItemSelectable() == xChoice ) {
            String choice = xChoice.getSelectedItem();
            // The prompt entry is not a number, so it is skipped to leave x unchanged.
            if ( !choice.equals("Set x") ) x = Double.parseDouble(choice);
            // Puts the "Set x" prompt back on show after every pick.
            xChoice.select(0);
        
            // Programmatic setValue raises no AdjustmentEvent, so h must be reset here by hand to
            // stay matched with the thumb position.
            h = 1;
            int n = (int)(300*(1.0/Math.pow(2.0,1.0/3.0)));  
            hScroll.setValue(n);
            graph.repaint();
        }
    }
    // ====================================================== F
    // F is an antiderivative of f, so F'(x) = f(x) and
    //        _b
    //        |
    //        | f(x) dx = F(b) - F(a)
    //        |
    //       _a

    private double F(double t) {
        // Must stay the antiderivative of f = 3/(1+x^2). If f changes, this must change with it, or
        // the quotient no longer tends to f(x).
        return 3*Math.atan(t);
    }
    // ====================================================== DrawCanvas
    public static class DrawCanvas extends GraphCanvas {
        /**
         * Owning applet. Paint reads a, b, x, h and f from it directly, so each repaint shows the
         * current state.
         */
        private final FundTheorem applet;
        // ====================================================== DrawCanvas constructor
        public DrawCanvas(FundTheorem applet,int dx,int dy) {
            super(dx, dy);
            this.applet = applet;
            setBackground(new Color(255, 255, 230));
        }
        // ====================================================== paint
        public void paint(Graphics g) {
            setGraphics(g);

            // Both axes span -0.5..5, which holds f's peak of 3 at x = 0 and all of a..b.
            setWindow(-0.5, 5, -0.5, 5);
            // no ghost rectangles
            ghostRectangles = false;

            // Shade area under f from a to x, then from x to x+h
            g.setColor(new Color(255, 200, 200));
            // One vertical line per pixel column fills the area under f. The x choices never go
            // below a, so this range is never empty.
            for ( int i = xTOh(applet.a);i <= xTOh(applet.x);++i ) {
                g.drawLine(i, yTOv(0), i, yTOv(applet.f.value(hTOx(i))));
            }
            g.setColor(new Color(255, 220, 220));
            for ( int i = xTOh(applet.x);i <= xTOh(applet.x + applet.h);++i ) {
                g.drawLine(i, yTOv(0), i, yTOv(applet.f.value(hTOx(i))));
            }
            g.setColor(new Color(150, 150, 150));
            // Rectangle of width h and height f(x), whose area hf(x) is compared with F(x+h) -
            // F(x).
            g.drawRect(xTOh(applet.x), yTOv(applet.f.value(applet.x)), 
                       xTOh(applet.x + applet.h) - xTOh(applet.x), 
                       yTOv(0) - yTOv(applet.f.value(applet.x)));

            g.setColor(new Color(100, 100, 100));
            drawAxes();

            skipDiscontinuities(true); // note capital D for discontinuities
            g.setColor(new Color(100, 0, 0));
            for ( double t = xMin();t <= xMax();t += step() ) {
                plot(t, applet.f.value(t));  // plot function itself
            }
            penUp();

            // Dotted verticals from the axis up to the curve, one dot every 0.05 units.
            for ( double y=0;y <= applet.f.value(applet.a);y += 0.05 ) dot(applet.a, y, 1);
            for ( double y=0;y <= applet.f.value(applet.x);y += 0.05 ) dot(applet.x, y, 1);
            for ( double y=0;y <= applet.f.value(applet.b);y += 0.05 ) dot(applet.b, y, 1);
            for ( double y=0;y <= applet.f.value(applet.x + applet.h);y += 0.05 ) {
                dot(applet.x + applet.h, y, 1);
            }
            g.setFont(new Font("SansSerif", Font.BOLD, 11));
            FontMetrics fm = g.getFontMetrics();
            int fontHeight = fm.getHeight(), charW = fm.charWidth('m'), stringWidth;

            // label the function itself and a, b, x and x+h
            g.setColor(new Color(100, 0, 0));   // label function itself
            g.drawString("y = f(x)", xTOh(0) + 2, yTOv(3));
        
            // Background-coloured patches under the axis so the b, x and x+h labels read clearly.
            g.setColor(new Color(255, 255, 230));
            g.fillRect(xTOh(applet.b) - 6, yTOv(0) + 2, 12, 12);
            g.fillRect(xTOh(applet.x) - 6, yTOv(0) + 2, 12, 12);
            stringWidth = fm.stringWidth("x+h");
            g.fillRect(xTOh(applet.x + applet.h) - stringWidth/2, yTOv(0) + 2, 
                       stringWidth, 12);

            g.setColor(new Color(100, 0, 0));
            g.drawString("a", xTOh(applet.a) - fm.charWidth('a')/2, yTOv(0) + fontHeight);
            g.drawString("b", xTOh(applet.b) - fm.charWidth('b')/2, yTOv(0) + fontHeight);
            g.drawString("x", xTOh(applet.x) - fm.charWidth('x')/2, yTOv(0) + fontHeight);

            // Print out "x+h" equal to x+h only if there is room for it because otherwise
            // it is too near the "x" that was printed just previously to it
            if ( xTOh(applet.x + applet.h) - xTOh(applet.x) > 3*fm.stringWidth("x+h")/4 ) {
                g.drawString("x+h", xTOh(applet.x + applet.h) - fm.stringWidth("x+h")/2, 
                             yTOv(0) + fontHeight);
            }

            // Table of values at the top left of the graph
            int
                xWidth = fm.charWidth('x'),
                hWidth = fm.charWidth('h'),
                F2Width = fm.stringWidth("F(x+h) - F(x)"),
                fxWidth = fm.stringWidth("f(x)"),
                equalWidth = fm.charWidth('='),
                dy = fontHeight;
            int y = dy;         // baseline of the first row; the following rows
                                // are spaced down from it
            int yH = y + dy;
            // Rows are 1.5 line heights apart to leave room for the fraction.
            int yQuotient = yH + (3*dy)/2;
            int yF = yQuotient + (3*dy)/2;
            // column of the "=" signs
            int xEquals = 50 + F2Width + charW;
            // center of the label column
            int xLabel = xEquals - charW - F2Width/2;
            String place;
        
            // Expressions of stringWidth(place)/2 ensure that the
            // center of the string will have its center where x is
            g.drawString("x", xLabel - xWidth/2, y);
            g.drawString("=", xEquals, y);
            place = MyMath.round(applet.x, 2).trim();
            g.drawString(place, xEquals + equalWidth + charW, y);
            g.drawString("h", xLabel - hWidth/2, yH);
            g.drawString("=", xEquals, yH);
            // Seven places because cubing makes h tiny near 0. A slider value of 1 gives 2/300^3,
            // about 0.0000001.
            place = MyMath.round(applet.h, 7).trim();
            g.drawString(place, xEquals + equalWidth + charW, yH);

            /* delta y = F(x+h) - F(x) */
            g.setColor(Color.red);
            g.drawString("F(x+h) - F(x)", xLabel - F2Width/2, yQuotient - dy/2);
            // Fraction bar between "F(x+h) - F(x)" and "h".
            g.drawLine(xLabel - F2Width/2,     yQuotient - dy/3, 
                       xLabel + F2Width/2, yQuotient - dy/3);
            /* delta y / h */
            g.drawString("h", xLabel - hWidth/2, yQuotient + dy/2);
            g.drawString("=", xEquals, yQuotient);

            // Difference quotient of F over [x, x+h]. For x = 1 and h = 1 it is 3(atan 2 - atan
            // 1), about 0.965, against f(1) = 1.5. The two values meet as h shrinks.
            double dYdX = (applet.F(applet.x + applet.h) - applet.F(applet.x))/applet.h;
            place = MyMath.round(dYdX, 6).trim();
            g.drawString(place, xEquals + equalWidth + charW, yQuotient); // delta Y
            // F' = f, so this is the value of f at x
            g.drawString("f(x)", xLabel - fxWidth/2, yF);
            g.drawString("=", xEquals, yF);
            double dFdX = applet.f.value(applet.x);
            place = MyMath.round(dFdX, 6).trim();
            g.drawString(place, xEquals + equalWidth + charW, yF);

            // ============================== Values below are labelled (next to rectangle)
            g.setFont(new Font("SansSerif", Font.BOLD, 11));
            FontMetrics fm2 = g.getFontMetrics();
            fontHeight = fm2.getHeight();
            String
                s1 = "rectangle of area hf(x)",
                s2 = "F(x+h) - F(x)";
            int
                yLabel = 75*2,
                w1     = fm2.stringWidth(s1),
                w2     = fm2.stringWidth(s2);
            // 338 is the canvas width, so the labels are right-aligned with a 5-pixel margin.
            xLabel = 338 - w1 - 5;
            g.drawString(s1, xLabel, yLabel);
            g.drawString(s2, xLabel, yLabel + 3*fontHeight);
            g.setColor(new Color(100, 100, 100));
            // Leader lines from the middle of the rectangle top, and from the curve at x+h, to
            // their labels.
            g.drawLine(xTOh(applet.x+applet.h/2), yTOv(applet.f.value(applet.x)), 
                       xLabel - 2, yLabel - fontHeight/3);
            g.drawLine(xTOh(applet.x+applet.h/2), yTOv(applet.f.value(applet.x+applet.h)), 
                       xLabel - 2, yLabel + 3*fontHeight - fontHeight/3);

        }
    }
    // ====================================================== Title
    public static class Title extends GraphCanvas {
        private final FundTheorem applet;
        // ============================================================ Title constructor
        public Title(FundTheorem applet, int dx,int dy) {
            super(dx, dy);
            this.applet = applet;
            setBackground(new Color(255, 200, 200));
        }
        // ============================================================ Title.paint
        public void paint(Graphics g) {
            setGraphics(g);
        
            g.setFont(new Font("SansSerif", Font.BOLD, 14));
            FontMetrics fm = g.getFontMetrics();
            int fontHeight = fm.getHeight();

            String title = "Derivative of   F(x)";
            int xCenter=169, xTitle, yTitle, numWidth;
            numWidth = fm.stringWidth(title) + fm.charWidth('=') 
                + fm.stringWidth("f(t) dt") + 2*fm.charWidth('m') + 8;
            yTitle = 2*fontHeight;
            // 169 is half the 338-pixel width, so the title is centred.
            xTitle = xCenter - numWidth/2;
                  
            int xDraw = xTitle + fm.stringWidth(title), xIntegral; // "xTitle" is x for Title
            g.drawString(title, xTitle, yTitle);
            xDraw = xDraw + fm.charWidth('m');
            g.drawString("=", xDraw, yTitle);
            xIntegral = xDraw + fm.charWidth('=') + fm.charWidth('m');
            xDraw = xIntegral + 8;
            g.drawString("f(t) dt", xDraw, yTitle);   // Draw "f(t) dt"
            // Integral sign drawn by hand. Each stroke is repeated one pixel to the right for
            // thickness.
            g.drawLine(xIntegral, yTitle - fontHeight, 
                       xIntegral,     yTitle + 2*fontHeight/3);
            g.drawLine(xIntegral,   yTitle - fontHeight,   
                       xIntegral+2, yTitle - fontHeight - 2);
            g.drawLine(xIntegral+2, yTitle - fontHeight - 2, 
                       xIntegral+4, yTitle - fontHeight - 2);
            g.drawLine(xIntegral,   yTitle + 2*fontHeight/3, 
                       xIntegral-2, yTitle + 2*fontHeight/3 + 2);
            g.drawLine(xIntegral-2, yTitle + 2*fontHeight/3 + 2, 
                       xIntegral-4,     yTitle + 2*fontHeight/3 + 2);
            g.drawLine(xIntegral+1, yTitle - fontHeight, 
                       xIntegral+1,     yTitle + 2*fontHeight/3);
            g.drawLine(xIntegral+1, yTitle - fontHeight,   
                       xIntegral+3, yTitle - fontHeight - 2);
            g.drawLine(xIntegral+3, yTitle - fontHeight - 2, 
                       xIntegral+5, yTitle - fontHeight - 2);
            g.drawLine(xIntegral+1, yTitle + 2*fontHeight/3, 
                       xIntegral-1, yTitle + 2*fontHeight/3 + 2);
            g.drawLine(xIntegral-1, yTitle + 2*fontHeight/3 + 2, 
                       xIntegral-3,     yTitle + 2*fontHeight/3 + 2);
        
            g.setFont(new Font("SansSerif", Font.BOLD, 10));
            // Limits of the integral: a at the bottom, x at the top.
            g.drawString("a", xIntegral + 2, yTitle + fontHeight/2);
            g.drawString("x", xIntegral + 2, yTitle - fontHeight/3);
        }
    }    
}
