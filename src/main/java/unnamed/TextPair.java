/*
 * Observable data-binding holder for a pair of public text fields.
 */
package unnamed;

import androidx.databinding.BaseObservable;

public class TextPair extends BaseObservable {

  public String firstText;

  public String secondText;
}
