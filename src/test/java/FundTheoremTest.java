/*
 * Drives the applet through init() and hand-built AWT events, then checks its children and private
 * state through reflection. The setup takes the slider and the choice by their index among the
 * applet's children, so every test depends on that child order. Helpers send the events that
 * programmatic changes do not, read private doubles, and paint each canvas child onto an image.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;

/** The applet's three jobs, driven as its host would: init(), then the events AWT sends. */
public class FundTheoremTest {
    private FundTheorem app;
    private Scrollbar slider;
    private Choice choice;

    @Before
    public void start() {
        app = new FundTheorem();
        app.init();
        slider = (Scrollbar)app.getComponent(2);
        choice = (Choice)app.getComponent(3);
    }

    /**
     * Reads the private double field of the given name on this instance; an unknown name throws
     * NoSuchFieldException.
     */
    private double get(String name) throws Exception {
        Field field = FundTheorem.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getDouble(app);
    }

    /**
     * Invokes the private one-argument method F at x + h and at x, both taken from the fields, and
     * divides the difference by h.
     */
    private double quotient() throws Exception {
        Method F = FundTheorem.class.getDeclaredMethod("F", double.class);
        F.setAccessible(true);
        double x = get("x"), h = get("h");
        return ((Double)F.invoke(app, x + h) - (Double)F.invoke(app, x))/h;
    }

    /**
     * Each Canvas child gets its own Graphics from one 342 by 338 image; only a thrown exception
     * fails the calling test.
     */
    private void paintAll() {
        BufferedImage image = new BufferedImage(342, 338, BufferedImage.TYPE_INT_RGB);
        for ( Component c : app.getComponents() ) {
            if ( c instanceof Canvas ) c.paint(image.getGraphics());
        }
    }

    @Test
    public void startShowsTheGraphAtXOneHOne() throws Exception {
        assertEquals(5, app.getComponentCount());
        assertTrue(app.getComponent(0) instanceof FundTheorem.Title);
        assertTrue(app.getComponent(1) instanceof FundTheorem.DrawCanvas);
        assertEquals(238, slider.getValue());
        assertEquals(300, slider.getMaximum() - slider.getVisibleAmount());
        assertEquals("Set x", choice.getSelectedItem());
        paintAll();
        assertEquals(1, get("x"), 0);
        assertEquals(1, get("h"), 0);
        assertEquals(0.965, quotient(), 0.001);
        assertEquals(1.5, app.f.value(1), 0);
    }

    @Test
    public void sliderShrinksH() throws Exception {
        // At slider value 30 the expected h is 2*0.1^3 = 0.002.
        slide(30);
        assertEquals(2*Math.pow(0.1, 3), get("h"), 1e-12);
        assertEquals(app.f.value(1), quotient(), 0.01);
        slide(0);   // the leftmost h is tiny but not 0, so the quotient is no 0/0
        assertEquals(app.f.value(1), quotient(), 1e-6);
        paintAll();
    }

    private void slide(int v) {
        // Scrollbar.setValue sends no AdjustmentEvent, so the event is built and handed to the
        // listener directly.
        slider.setValue(v);
        app.adjustmentValueChanged(new AdjustmentEvent(slider,
                AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, v));
    }

    @Test
    public void choiceSetsXAndResetsH() throws Exception {
        slide(30);
        pick("2");
        assertEquals(2, get("x"), 0);
        assertEquals(1, get("h"), 0);
        assertEquals(238, slider.getValue());
        assertEquals("Set x", choice.getSelectedItem());
        pick("Set x");
        assertEquals(2, get("x"), 0);
    }

    private void pick(String item) {
        // Choice.select sends no ItemEvent either, so itemStateChanged is called by hand.
        choice.select(item);
        app.itemStateChanged(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item,
                                           ItemEvent.SELECTED));
    }
}
