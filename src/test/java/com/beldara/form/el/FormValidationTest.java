package com.beldara.form.el;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beldara.form.el.validator.HEmailValidatorListener;
import com.beldara.form.el.validator.ValidationStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the classifieds and agency forms rest on: required fields, validators, hidden fields. */
@RunWith(RobolectricTestRunner.class)
public class FormValidationTest {

    @Test
    public void requiredEmptyFieldIsRefusedWithItsMessageAndValidatorsCheckTheRest() {
        // A value of spaces only counts as empty for a required field, so the require message set
        // below is what comes back.
        HTextEntryElement title = new HTextEntryElement("subject", "标题", "  ", "请输入标题", true);
        title.setRequireMsg("请填写标题");
        ValidationStatus empty = title.doValidation();
        assertTrue(empty.isInvalid());
        assertEquals("请填写标题", empty.getMsg());

        HTextEntryElement email = new HTextEntryElement("email", "邮箱", "not-an-email", "", false);
        email.addValidator(new HEmailValidatorListener());
        // An optional field still runs its validators; a failing one reports its DEFAULT_MSG.
        assertEquals(HEmailValidatorListener.DEFAULT_MSG, email.doValidation().getMsg());
        email.setValue("demo@example.com");
        assertTrue(email.doValidation().isValid());

        // an optional field with no validator needs no check; a hidden one is never checked
        assertNull(new HTextEntryElement("qq", "QQ", "", "", false).doValidation());
        // Hiding outweighs the required flag: the same blank title now gives null instead of a
        // refusal.
        title.setHidden(true);
        assertNull(title.doValidation());
    }
}
