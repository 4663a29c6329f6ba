/*
 * Decides whether an ad uses a template this code handles, in two independent ways.
 * isSupportedTemplate compares the ad's raw template-type string against eight decoded strings.
 * isCdTemplate maps the ad to an InterstitialTemplateType and accepts only the four CD variants.
 * Both methods are static, keep no state and return false for a null ad or for a type they do not
 * recognise.
 */
package app.runtime;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdTemplates {

    public AdTemplates() {
    }

    public static boolean isSupportedTemplate(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        String templateType = baseAdInfo.getTemplateType();
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        // The char 65535 marks "no match". It is not among cases 0 to 7, so it reaches the default
        // branch of the final switch and yields false.
        char index = 65535;
        int hashCode = templateType.hashCode();
        // The hash only narrows the candidates, and each case still confirms the match with
        // equals. A string that merely collides on hash leaves index at the sentinel.
        switch (hashCode) {
            case -791633789:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 69))) {
                    index = 0;
                    break;
                }
                break;
            case -791633788:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 204))) {
                    index = 1;
                    break;
                }
                break;
            case -791633787:
                if (templateType.equals(StringDecoder2.decode(new byte[]{}, 76))) {
                    index = 2;
                    break;
                }
                break;
            case -791633786:
                if (templateType.equals(StringDecoder2.decode(new byte[]{}, 97))) {
                    index = 3;
                    break;
                }
                break;
            default:
                // Hash codes outside the first four cases are tried against this second group of
                // four.
                switch (hashCode) {
                    case 1733928085:
                        if (templateType.equals(StringDecoder.decode(new byte[]{}, 237))) {
                            index = 4;
                            break;
                        }
                        break;
                    case 1733928086:
                        if (templateType.equals(StringDecoder.decode(new byte[]{}, 10))) {
                            index = 5;
                            break;
                        }
                        break;
                    case 1733928087:
                        if (templateType.equals(StringDecoder2.decode(new byte[]{}, 172))) {
                            index = 6;
                            break;
                        }
                        break;
                    case 1733928088:
                        if (templateType.equals(StringDecoder.decode(new byte[]{}, 109))) {
                            index = 7;
                            break;
                        }
                        break;
                }
        }
        // Every index from 0 to 7 is accepted, so the result is just whether any of the eight
        // strings matched exactly.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    public static boolean isCdTemplate(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        // A null from typeOf is treated as not a CD template.
        InterstitialTemplateType interstitialTemplateType = InterstitialTemplateType.typeOf(baseAdInfo);
        if (interstitialTemplateType == null) {
            return false;
        }
        // Only the CD and default CD templates, each in vertical and horizontal form, return true;
        // every other type returns false.
        switch (interstitialTemplateType) {
            case TEMPLATE_CD:
            case TEMPLATE_CD_HORIZONTAL:
            case TEMPLATE_DEFAULT_CD:
            case TEMPLATE_DEFAULT_CD_HORIZONTAL:
                return true;
            default:
                return false;
        }
    }

}
