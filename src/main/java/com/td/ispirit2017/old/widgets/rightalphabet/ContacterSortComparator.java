/*
 * Orders contacts by sort letter, with "@" first, "#" last and all other letters by
 * String.compareTo; e.g. "@" comes before "A", "Z" before "#", and "A" before "B". Equal letters
 * compare as 0, and both arguments are cast to Contacter, so other types throw ClassCastException.
 */
package com.td.ispirit2017.old.widgets.rightalphabet;

import com.td.ispirit2017.model.entity.Contacter;

import java.util.Comparator;

public class ContacterSortComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		Contacter us1 = (Contacter) lhs;
		Contacter us2 = (Contacter) rhs;
		return compareContacters(us1, us2);
	}

	public int compareContacters(Contacter user1, Contacter user2) {
		if (user1.getSortLetters().equals(user2.getSortLetters())) {
			return 0;
		}
		// 将@排在最前，#排在最后
		if (user1.getSortLetters().equals("@")
				|| user2.getSortLetters().equals("#")) {
			return -1;
		} else if (user1.getSortLetters().equals("#")
				|| user2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return user1.getSortLetters().compareTo(user2.getSortLetters()); // 先后排序
		}
	}
}
