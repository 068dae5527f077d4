package info.informatica.doc.style;

public interface Alignable {

    /**
     * UNDETERMINED is not among the values documented for align.
     */
    int UNDETERMINED = -1;
    int CENTER = 0;
    int LEFT = 1;
    int RIGHT = 2;
    int JUSTIFY = 3;

    /**
     * Sets the alignment of this object.
     * @param align 0 means center, 1 means left, 2 means right, 3 means
     * justify.
     * @see #getAlignment()
     */
    public void align(int align);
	
    /**
     * Returns the alignment of this object.
     */
    public int getAlignment();
}
