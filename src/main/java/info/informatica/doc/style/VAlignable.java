package info.informatica.doc.style;

public interface VAlignable {

    /**
     * Constants for specifying vertical alignment to middle,
     * top and bottom.
     */
    public static final int MIDDLE = 0;
    /**
     * Values follow from MIDDLE: MIDDLE 0, TOP 1, BOTTOM 2.
     */
    public static final int TOP    = MIDDLE + 1;
    public static final int BOTTOM = TOP + 1;

    public void vAlign(int align);
}
