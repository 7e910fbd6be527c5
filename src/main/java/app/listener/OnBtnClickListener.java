/*
 * Callback that receives an int id for the clicked button.
 */
package app.listener;

public interface OnBtnClickListener {
    public void onBtnClick(int vId);
}
