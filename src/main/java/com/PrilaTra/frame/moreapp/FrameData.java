package com.PrilaTra.frame.moreapp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The frame definitions (see FrameDefinitions.FRAME_DEFINITIONS_JSON) together with the frame
 * the user picked. It travels between screens as a Serializable extra.
 */
public class FrameData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int totalImage;
    private final ArrayList<FrameRange> defines;
    private int photoFramePosition;

    public FrameData(int totalImage, ArrayList<FrameRange> defines) {
        this.totalImage = totalImage;
        this.defines = defines;
    }

    /**
     * Reads {"totalImage": n, "defines": [{"start", "end", "totalCollageItemContainer",
     * "indexDefineCollage"}, ...]}. Malformed text throws IllegalArgumentException.
     */
    public static FrameData fromJson(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.getJSONArray("defines");
            ArrayList<FrameRange> ranges = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ranges.add(new FrameRange(item.getInt("start"), item.getInt("end"),
                        item.getInt("totalCollageItemContainer"), item.getInt("indexDefineCollage")));
            }
            return new FrameData(root.getInt("totalImage"), ranges);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Bad frame definitions: " + e.getMessage(), e);
        }
    }

    public List<FrameRange> getDefines() {
        return defines;
    }

    public int getTotalImage() {
        return totalImage;
    }

    /**
     * The picked frame's number, 1-based like the asset names frame/frame_N.png; 0 when none.
     */
    public int getPhotoFramePosition() {
        return photoFramePosition;
    }

    public void setPhotoFramePosition(int photoFramePosition) {
        this.photoFramePosition = photoFramePosition;
    }
}
