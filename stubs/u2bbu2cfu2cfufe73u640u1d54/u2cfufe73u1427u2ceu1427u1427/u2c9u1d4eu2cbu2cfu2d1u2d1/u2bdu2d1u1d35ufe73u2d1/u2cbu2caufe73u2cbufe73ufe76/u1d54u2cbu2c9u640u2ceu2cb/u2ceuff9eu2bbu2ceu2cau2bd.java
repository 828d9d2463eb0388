/*
 * Stand-in for the runtime of the tool that hid the app's strings. It decodes nothing and holds no
 * plain text: it returns the token lower-cased and wrapped in single quotes, so the same token
 * always gives the same value, a lower-cased copy still equals it, and a date pattern reads it as
 * literal text.
 */
package u2bbu2cfu2cfufe73u640u1d54.u2cfufe73u1427u2ceu1427u1427.u2c9u1d4eu2cbu2cfu2d1u2d1.u2bdu2d1u1d35ufe73u2d1.u2cbu2caufe73u2cbufe73ufe76.u1d54u2cbu2c9u640u2ceu2cb;

public final class u2ceuff9eu2bbu2ceu2cau2bd {

    public static String ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ(String token, String key) {
        return "'" + token.toLowerCase() + "'";
    }
}
