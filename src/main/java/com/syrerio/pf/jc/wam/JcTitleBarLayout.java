package com.syrerio.pf.jc.wam;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.HashMap;

/**
 * The <code>JcTitleBarLayout</code> class is the layout manager for a title bar;
 * it lays out up to five named components from left to right.
 */
class JcTitleBarLayout implements LayoutManager {
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Systems\n"
            + "5698-TKS\n"
            + "(C) Copyright Example Systems 2000. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Systems.\n"
            + "\n";

    /**
     * The two maps mirror each other: name to component and component to name.
     */
    private HashMap nameToComponentMap_ = new HashMap(8); // Map of Component
    private HashMap componentToNameMap_ = new HashMap(8); // Map of String
    private Dimension prefSize_ = new Dimension();
    private Dimension minSize_ = new Dimension();

    /**
     * The width the title area may shrink to in minimumLayoutSize.
     */
    private final static int MIN_TITLE_WIDTH = 10;

    /**
     * Components are laid out left to right in the order of these five names.
     */
    public static final String LEFT_SIDE = "ls"; // name of component
    public static final String LEFT_FILL = "lf"; // name of component
    public static final String TITLE_AREA = "ta"; // name of component
    public static final String RIGHT_FILL = "rf"; // name of component
    public static final String BUTTON_AREA = "ba"; // name of component

    /**
     * Adds the specified component with the specified name to
     * the layout.
     *
     * @param name the component name
     * @param comp the component to be added
     */
    public void addLayoutComponent(String name, Component comp) {
        // Adding under an existing name replaces the component for that name, but the old
        // component's entry in componentToNameMap_ remains.
        nameToComponentMap_.put(name, comp);
        componentToNameMap_.put(comp, name);
    }

    /**
     * Utility method to return the component specified.
     *
     * @param name the component name
     * @returns component found
     */
    private Component compAt(String name) {
        return (Component) nameToComponentMap_.get(name);
    }

    /**
     * Lays out the container in the specified panel.
     *
     * @param parent the component which needs to be laid out
     */
    public void layoutContainer(Container parent) {
        int x = 0;
        int y = 0;
        int h = 0;
        int w = 0;

        Rectangle r = parent.getBounds();
        Insets i = parent.getInsets();

        // extra width available
        int insetWidth = i.left + i.right;
        // extraX is the inner width, split into halves; for example, 301 gives extraX1 150 and
        // extraX2 151.
        int extraX = r.width - insetWidth; // extra horizontal space
        int extraX1 = extraX / 2; // left fill factor
        int extraX2 = extraX - extraX1; // right fill factor

        int leftSide = prefSizeAt(LEFT_SIDE).width;
        int buttonArea = prefSizeAt(BUTTON_AREA).width;

        int leftFill;
        int titleArea;
        int rightFill;

        // prefSize_ holds the result of the last preferredLayoutSize call, so this test depends on
        // that call having run.
        if (r.width >= prefSize_.width) { // sufficient space
            titleArea = prefSizeAt(TITLE_AREA).width;
            int titleFillFactor1 = titleArea / 2; // left fill factor
            int titleFillFactor2 = titleArea - titleFillFactor1; // right fill factor

            // The fills are chosen to center the title. For example, with inner width 400, left
            // side 40, title 100 and buttons 60, leftFill is 200-(40+50)=110 and rightFill is
            // 200-(60+50)=90, and the parts sum to 400.
            leftFill = extraX1 - (leftSide + titleFillFactor1);
            rightFill = extraX2 - (buttonArea + titleFillFactor2);

            // A negative fill is moved to the other side so the parts still sum to extraX. For
            // example, a left side of 180 makes leftFill -30, which becomes 0, and rightFill drops
            // from 90 to 60.
            if (leftFill < 0) {
                // too long for left fill
                rightFill += leftFill; // need to donate to right fill
                leftFill = 0;
            }

            if (rightFill < 0) {
                // too long left + right fill
                leftFill += rightFill; // need to donate to left fill
                rightFill = 0;

                // Once both fills are zero, the title area absorbs the remaining shortfall.
                if (leftFill < 0) { // still too long
                    // need to donate to title area
                    titleArea += leftFill;
                    leftFill = 0;
                }
            }

            // After this clamp, the parts can add up to more than the inner width.
            if (titleArea < 0) {
                titleArea = 0; // (required minimum)
            }
        } else { // insufficient space, so don't allocate extra
            // The preferred fill widths are kept, and the title takes whatever width is left.
            leftFill = prefSizeAt(LEFT_FILL).width;
            rightFill = prefSizeAt(RIGHT_FILL).width;
            titleArea = extraX - (leftSide + leftFill + rightFill + buttonArea);

            if (titleArea < 0) {
                titleArea = 0; // (required minimum)
            }
        }

        // Each component gets the full inner height and starts where the previous one ended. A
        // missing name has width 0, so it takes no space.
        x = i.left;
        y = i.top;
        h = r.height - (i.top + i.bottom);
        w = leftSide;

        Component thing = compAt(LEFT_SIDE);
        if (thing != null)
            thing.setBounds(x, y, w, h);

        x += w;
        w = leftFill;

        thing = compAt(LEFT_FILL);
        if (thing != null)
            thing.setBounds(x, y, w, h);

        x += w;
        w = titleArea;

        thing = compAt(TITLE_AREA);
        if (thing != null)
            thing.setBounds(x, y, w, h);

        x += w;
        w = rightFill;

        thing = compAt(RIGHT_FILL);
        if (thing != null)
            thing.setBounds(x, y, w, h);

        x += w;
        w = buttonArea;

        thing = compAt(BUTTON_AREA);
        if (thing != null)
            thing.setBounds(x, y, w, h);
    }

    /**
     * Calculates the minimum size dimensions for the specified
     * panel given the components in the specified parent container.
     * @param parent the component to be laid out
     *
     * @see #preferredLayoutSize
     */
    public Dimension minimumLayoutSize(Container parent) {
        // The minimum size is the preferred size with the title cut to MIN_TITLE_WIDTH; for
        // example, a 120-wide title lowers it by 110. The same minSize_ object is returned on
        // every call.
        minSize_.setSize(preferredLayoutSize(parent));

        // shrink the title area down to its minimum width
        int titleSize = prefSizeAt(TITLE_AREA).width;
        if (titleSize > MIN_TITLE_WIDTH) {
            minSize_.width -= (titleSize - MIN_TITLE_WIDTH);
        }

        return minSize_;
    }

    /**
     * Utility method to return preferred size of component specified.
     *
     * @param name the component name
     * @returns preferred size of component
     */
    private Dimension prefSizeAt(String name) {
        // A name with no component counts as 0x0.
        Dimension rv = null;

        if (compAt(name) != null) {
            rv = compAt(name).getPreferredSize();
        } else {
            rv = new Dimension(0, 0);
        }

        return (rv);
    }

    /**
     * Calculates the preferred size dimensions for the specified
     * panel given the components in the specified parent container.
     * @param parent the component to be laid out
     *
     * @see #minimumLayoutSize
     */
    public Dimension preferredLayoutSize(Container parent) {
        Insets i = parent.getInsets();
        // The result is cached in prefSize_, which layoutContainer reads; the same object is
        // returned on every call.
        prefSize_.width = prefSizeAt(LEFT_SIDE).width
            + prefSizeAt(LEFT_FILL).width
            + prefSizeAt(TITLE_AREA).width
            + prefSizeAt(RIGHT_FILL).width
            + prefSizeAt(BUTTON_AREA).width
            + i.left
            + i.right;

        int maxYWithoutInsets =
            Math.max(
                prefSizeAt(LEFT_SIDE).height,
                Math.max(
                    prefSizeAt(LEFT_FILL).height,
                    Math.max(
                        prefSizeAt(TITLE_AREA).height,
                        Math.max(prefSizeAt(RIGHT_FILL).height, prefSizeAt(BUTTON_AREA).height))));

        prefSize_.height = maxYWithoutInsets + i.top + i.bottom;

        return prefSize_;
    }

    /**
     * Removes the specified component from the layout.
     * @param comp the component to be removed
     */
    public void removeLayoutComponent(Component comp) {
        // The name is looked up first because nameToComponentMap_ is keyed by name.
        Object name = componentToNameMap_.get(comp);
        if (nameToComponentMap_.get(name) == comp) {
            nameToComponentMap_.remove(name);
        }
        componentToNameMap_.remove(comp);
    }
}
