package com.PrilaTra.frame.moreapp;

import java.io.Serializable;

/**
 * One entry of the frame definitions: the frames numbered start..end (inclusive) share the number
 * of photo slots (totalCollageItemContainer) and the collage layout index (indexDefineCollage).
 */
public class FrameRange implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int start;
    private final int end;
    private final int totalCollageItemContainer;
    private final int indexDefineCollage;

    public FrameRange(int start, int end, int totalCollageItemContainer, int indexDefineCollage) {
        this.start = start;
        this.end = end;
        this.totalCollageItemContainer = totalCollageItemContainer;
        this.indexDefineCollage = indexDefineCollage;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getTotalCollageItemContainer() {
        return totalCollageItemContainer;
    }

    public int getIndexDefineCollage() {
        return indexDefineCollage;
    }

    @Override
    public String toString() {
        return start + ".." + end + " (" + totalCollageItemContainer + ", " + indexDefineCollage + ")";
    }
}
