/*
 * Builds contacts with a sort letter from the first pinyin letter of their name, sorts them with
 * ContacterSortComparator, and asks ContactAdapter where each letter's section starts in the
 * sorted list.
 */
package com.td.ispirit2017.old.widgets.rightalphabet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.github.promeg.pinyinhelper.Pinyin;
import com.td.ispirit2017.model.entity.Contacter;
import com.td.ispirit2017.old.controller.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The address book's letter index: "#" sorts last, a letter jumps to its first contact, -1 for none. */
@RunWith(RobolectricTestRunner.class)
public class LetterIndexTest {

    /**
     * A name whose first character isn't a letter after conversion gets "#". For example, "8号仓库"
     * starts with 8 and is filed under #. An empty name makes substring(0, 1) throw.
     */
    private static Contacter contact(String name) {
        Contacter c = new Contacter();
        c.setPsn_name(name);
        // as the address book files a name: first pinyin letter, "#" when it is no letter
        String first = Pinyin.toPinyin(name, "").substring(0, 1).toUpperCase();
        c.setSortLetters(first.matches("[A-Z]") ? first : "#");
        return c;
    }

    @Test
    public void sortsByLetterWithHashLastAndFindsSections() {
        List<Contacter> list = new ArrayList<>();
        for (String n : new String[]{"刘洋", "8号仓库", "陈经理", "李四", "Anna"}) list.add(contact(n));
        Collections.sort(list, new ContacterSortComparator());
        StringBuilder order = new StringBuilder();
        for (Contacter c : list) order.append(c.getSortLetters());
        // The five names give A, C, L, L and #: the two L names sit together and # comes last.
        assertEquals("ACLL#", order.toString());

        ContactAdapter adapter = new ContactAdapter(RuntimeEnvironment.getApplication(), list, (View v, int p) -> { }, "contact");
        // Positions refer to the sorted list: the first L is at index 2 and # at index 4, while Z
        // has no contact and gives -1.
        assertEquals(2, adapter.findSortLetterPosition('L'));
        assertEquals(4, adapter.findSortLetterPosition('#'));
        assertEquals(-1, adapter.findSortLetterPosition('Z'));
    }
}
