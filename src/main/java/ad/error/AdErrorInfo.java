/*
 * Holds an ad error's numeric code and message, filled either from a MimoAdError or through
 * setters; the defaults are -1 and an empty message.
 */
package ad.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class AdErrorInfo {
   public int errorCode = -1;
   public String errorMessage = "";

   public AdErrorInfo() {
   }

   /**
    * Copies the error's code and message fields directly, so passing a null error throws a
    * NullPointerException.
    */
   public AdErrorInfo(MimoAdError error) {
      this.errorCode = error.ERROR_CODE;
      this.errorMessage = error.ERROR_MSG;
   }

   public String getErrorMessage() {
      return this.errorMessage;
   }

   public void setErrorCode(int errorCode) {
      this.errorCode = errorCode;
   }

   public int getErrorCode() {
      return this.errorCode;
   }

   public void setErrorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
   }
}
