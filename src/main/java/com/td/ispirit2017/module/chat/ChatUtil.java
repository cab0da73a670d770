/*
 * Converts between a chat pack type plus id and a topic name string of the form PREFIX_id, with 1
 * USER, 2 IM, 3 DISC and 4 DEPT.
 */
package com.td.ispirit2017.module.chat;

public class ChatUtil {
    /**
     * Any packType outside 1 to 4 leaves the empty string, so getTopicName(2, 7) gives "IM_7" but
     * getTopicName(9, 7) gives "".
     */
    public static String getTopicName(int packType, int packId) {
        String tname = "";
        switch (packType) {
            case 1:
                tname = "USER_" + packId;
                break;
            case 2:
                tname = "IM_" + packId;
                break;
            case 3:
                tname = "DISC_" + packId;
                break;
            case 4:
                tname = "DEPT_" + packId;
                break;
        }
        return tname;
    }

    /**
     * 根据chatTopicName判定packType和packId
     *
     * @param topicName
     * @return:[0] packType, [1] packId
     */
    public static int[] getInfoByTopicName(String topicName) {
        // Names with none of the four prefixes return {0, 0}. For example, "DISC_15" returns {3,
        // 15}.
        int type = 0;
        int id = 0;
        if (topicName.startsWith("USER_")) {
            // A suffix that is not a plain integer makes Integer.valueOf throw
            // NumberFormatException to the caller.
            id = Integer.valueOf(topicName.replace("USER_", ""));
            type = 1;
        } else if (topicName.startsWith("IM_")) {
            type = 2;
            id = Integer.valueOf(topicName.replace("IM_", ""));
        } else if (topicName.startsWith("DISC_")) {
            id = Integer.valueOf(topicName.replace("DISC_", ""));
            type = 3;
        } else if (topicName.startsWith("DEPT_")) {
            id = Integer.valueOf(topicName.replace("DEPT_", ""));
            type = 4;
        }
        return new int[]{type, id};
    }
}
