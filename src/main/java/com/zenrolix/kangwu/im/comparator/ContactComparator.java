/*
 * Orders contacts by the pinyin of their names, comparing one uppercased character at a time.
 */
package com.zenrolix.kangwu.im.comparator;

import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.im.pinyin.PinyinUtils;

import java.util.Comparator;

public class ContactComparator<T extends Contact> implements Comparator {
    public ContactComparator() {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareContacts((T) lhs, (T) rhs);
    }

    public int compareContacts(T lhs, T rhs) {
        String lhsPinyin = PinyinUtils.toPinyin(lhs.getName());
        String rhsPinyin = PinyinUtils.toPinyin(rhs.getName());
        int lhsLength = lhsPinyin.length();
        int rhsLength = rhsPinyin.length();

        int index = 0;
        int ret = 0;
        while (ret == 0) {
            if (lhsLength > index && rhsLength > index) {
                String compareA = "" + lhsPinyin.charAt(index);
                String compareB = "" + rhsPinyin.charAt(index);
                compareA = compareA.toUpperCase();
                compareB = compareB.toUpperCase();
                // The hashCode of a one-character string equals its char value, so these are the
                // character codes.
                int ba = compareA.hashCode();
                int bb = compareB.hashCode();
                index++;
                // 1 when the character is not a letter A-Z
                int lhsNotLetter = ba >= "A".hashCode() && ba <= "Z".hashCode() ? 0 : 1;
                int rhsNotLetter = bb >= "A".hashCode() && bb <= "Z".hashCode() ? 0 : 1;

                // A non-letter sorts before a letter; otherwise the codes are subtracted. For
                // example, "an" against "bo" gives 65 - 66 = -1 at the first step, and "#x"
                // against "ax" gives -1 by the letter rule.
                if (lhsNotLetter != 0 && rhsNotLetter == 0) {
                    ret = -1;
                } else if (lhsNotLetter == 0 && rhsNotLetter != 0) {
                    ret = 1;
                } else {
                    ret = ba - bb;
                }
                continue;
            }

            // One pinyin is a prefix of the other, so the shorter sorts first; identical pinyin
            // is equal.
            if (lhsLength == rhsLength) {
                return 0;
            }
            // This is nonzero because the lengths differ; for example, "li" against "lin" gives 2
            // - 3 = -1, which ends the loop.
            ret = lhsLength - rhsLength;
        }

        return ret;
    }
}
