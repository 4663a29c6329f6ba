/*
 * Checks that IdCardValidator.validate returns one result for a 5-character input and a different
 * one for an 18-character input ending in a letter.
 */
package app.update.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IdCardValidatorTest {
    @Test
    public void refusesWrongLengthThenNonDigits() {
        assertEquals("StringDecoder2#78", IdCardValidator.validate("12345"));
        assertEquals("StringDecoder2#159", IdCardValidator.validate("11010519491231002X"));
    }
}
