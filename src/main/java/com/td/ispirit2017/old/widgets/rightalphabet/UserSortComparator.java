/*
 * Orders users by sort letter, with "@" first, "#" last and other letters by String.compareTo,
 * then orders users who share a letter by pinyin name; e.g. two "W" users fall through to their
 * pinyin names.
 */
package com.td.ispirit2017.old.widgets.rightalphabet;

import com.td.ispirit2017.model.entity.User;

import java.util.Comparator;

public class UserSortComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		User us1 = (User) lhs;
		User us2 = (User) rhs;
		return compareUsers(us1, us2);
	}

	public int compareUsers(User user1, User user2) {
		int res = 0;
		try {
			// 将@排在最前，#排在最后
			if ((user1.getSortLetters().equals("@") && !user2.getSortLetters().equals("@"))
					|| (user2.getSortLetters().equals("#") && !user1.getSortLetters().equals("#"))) {
				// The "not equal" guards let two "@" users or two "#" users fall through to the
				// name comparison instead of returning -1.
				return -1;
			} else if ((user1.getSortLetters().equals("#") && !user2.getSortLetters().equals("#"))
					|| (user2.getSortLetters().equals("@") && !user1.getSortLetters().equals("@"))) {
				return 1;
			} else {
				res = user1.getSortLetters().compareTo(user2.getSortLetters()); // 先后排序
				if (res == 0) { // 同姓排序
					res = user1.getUser_pinyin_name().compareTo(
							user2.getUser_pinyin_name());
				}
			}
		} catch (Exception e) {
			// If either comparison throws, such as on a null pinyin name, the result falls back to
			// comparing sort letters alone.
			e.printStackTrace();
			res = user1.getSortLetters().compareTo(
					user2.getSortLetters());
		}
		return res;
	}
}
