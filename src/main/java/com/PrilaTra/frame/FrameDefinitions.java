/*
 * Holds a JSON text that maps frame numbers 1 to 116 to a collage container count and a layout
 * index. Each object in "defines" covers an inclusive range from start to end. The ranges follow
 * each other with no gap or overlap, and the last end equals totalImage, so each frame from 1 to
 * 116 matches exactly one entry. To find a frame's entry, pick the object with start <= n <= end.
 * For example, frame 100 falls in 91..105 and gets 4 containers with indexDefineCollage 2, and
 * frame 82 matches the single-frame range 82..82 and gets 3 containers with index 4.
 */
package com.PrilaTra.frame;

public class FrameDefinitions {
    /**
     * Public and non-final, so any code can replace the text before it is read. The "\n" breaks
     * only format the text, and JSON ignores them. To add frames, raise totalImage and append a
     * range that starts at the old end plus one, keeping the two in step. Container counts never
     * fall from one range to the next (1, then 2, 3, 4 and 5). indexDefineCollage values repeat
     * across different container counts: 2 appears with 2, 3 and 4 containers. An index is
     * therefore only meaningful together with its container count.
     */
    public static String FRAME_DEFINITIONS_JSON = "{\n" +
            "  \"totalImage\": 116,\n" +
            "  \"defines\": [\n" +
            "    {\n" +
            "      \"start\": 1,\n" +
            "      \"end\": 24,\n" +
            "      \"totalCollageItemContainer\": 1,\n" +
            "      \"indexDefineCollage\": 1\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 25,\n" +
            "      \"end\": 53,\n" +
            "      \"totalCollageItemContainer\": 2,\n" +
            "      \"indexDefineCollage\": 2\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 54,\n" +
            "      \"end\": 67,\n" +
            "      \"totalCollageItemContainer\": 2,\n" +
            "      \"indexDefineCollage\": 1\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 68,\n" +
            "      \"end\": 78,\n" +
            "      \"totalCollageItemContainer\": 2,\n" +
            "      \"indexDefineCollage\": 2\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 79,\n" +
            "      \"end\": 81,\n" +
            "      \"totalCollageItemContainer\": 3,\n" +
            "      \"indexDefineCollage\": 5\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 82,\n" +
            "      \"end\": 82,\n" +
            "      \"totalCollageItemContainer\": 3,\n" +
            "      \"indexDefineCollage\": 4\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 83,\n" +
            "      \"end\": 83,\n" +
            "      \"totalCollageItemContainer\": 3,\n" +
            "      \"indexDefineCollage\": 3\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 84,\n" +
            "      \"end\": 85,\n" +
            "      \"totalCollageItemContainer\": 3,\n" +
            "      \"indexDefineCollage\": 2\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 86,\n" +
            "      \"end\": 86,\n" +
            "      \"totalCollageItemContainer\": 3,\n" +
            "      \"indexDefineCollage\": 5\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 87,\n" +
            "      \"end\": 87,\n" +
            "      \"totalCollageItemContainer\": 3,\n" +
            "      \"indexDefineCollage\": 3\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 88,\n" +
            "      \"end\": 90,\n" +
            "      \"totalCollageItemContainer\": 3,\n" +
            "      \"indexDefineCollage\": 1\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 91,\n" +
            "      \"end\": 105,\n" +
            "      \"totalCollageItemContainer\": 4,\n" +
            "      \"indexDefineCollage\": 2\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 106,\n" +
            "      \"end\": 108,\n" +
            "      \"totalCollageItemContainer\": 5,\n" +
            "      \"indexDefineCollage\": 1\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 109,\n" +
            "      \"end\": 110,\n" +
            "      \"totalCollageItemContainer\": 5,\n" +
            "      \"indexDefineCollage\": 8\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 111,\n" +
            "      \"end\": 112,\n" +
            "      \"totalCollageItemContainer\": 5,\n" +
            "      \"indexDefineCollage\": 7\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 113,\n" +
            "      \"end\": 114,\n" +
            "      \"totalCollageItemContainer\": 5,\n" +
            "      \"indexDefineCollage\": 9\n" +
            "    },\n" +
            "    {\n" +
            "      \"start\": 115,\n" +
            "      \"end\": 116,\n" +
            "      \"totalCollageItemContainer\": 5,\n" +
            "      \"indexDefineCollage\": 6\n" +
            "    }\n" +
            "  ]\n" +
            "}";
}
