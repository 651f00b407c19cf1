/*
 * Lets the user pick one of four logout reasons, or type a reason of their own for the fourth. The
 * chosen reason code is kept in type, and the selected icon is marked. The confirm button is
 * enabled only when a fixed reason is chosen, or when the other reason is chosen and its text is
 * not empty. Confirm opens LogoutConfirmActivity with the code and the typed text. The activity
 * finishes when receive gets "logout_sucess".
 */
package com.erp.aiqin.aiqin.activity.home.shangjia

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.business.common.LoginPresenter
import com.velvevo.business.common.LoginView
import com.velvevo.pub.util.createNetworkDialog
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity


class LogoutReasonSelectActivity : BaseActivity(), LoginView {

  override fun loginSuccess(store: String?, storeId: String?) {
  }


  private var dialog: Dialog? = null

  private val loginPresenter = LoginPresenter()

  /**
   * Holds "" until a row is tapped, then "1" to "4". The confirm click reads it at that moment.
   */
  var type = ""
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_logout_reason_select)

    toolbarStyle(0, "注销申请", null, null, null, true)
    initListeners()
    initData()
  }


  override fun silentLoginFail() {
    super.silentLoginFail()
  }

  private fun initListeners() {

    // Each fixed-reason row sets its code, marks its icon, and then calls updateBottomView. That
    // clears and locks the free-text field and enables confirm.
    findViewById<ConstraintLayout>(R.id.reason1_cl).setOnClickListener {
      type = "1"
      updateSelectView(findViewById(R.id.reason1_iv))
      updateBottomView()
    }
    findViewById<ConstraintLayout>(R.id.reason2_cl).setOnClickListener {
      type = "2"
      updateSelectView(findViewById(R.id.reason2_iv))
      updateBottomView()
    }
    findViewById<ConstraintLayout>(R.id.reason3_cl).setOnClickListener {
      type = "3"
      updateSelectView(findViewById(R.id.reason3_iv))
      updateBottomView()
    }
    // The other-reason row unlocks the text field but keeps any text already typed. Confirm is
    // enabled only if that text is not empty.
    findViewById<ConstraintLayout>(R.id.reason_other_cl).setOnClickListener {
      type = "4"
      findViewById<EditText>(R.id.reason_other_et).isEnabled = true
      updateSelectView(findViewById(R.id.reason_other_iv))

      if (findViewById<EditText>(R.id.reason_other_et).text.toString().isEmpty()){
        findViewById<TextView>(R.id.confirm).isEnabled = false
      }else{
        findViewById<TextView>(R.id.confirm).isEnabled = true
      }
    }

    // Keeps confirm in step with the free text while the user types. The setText("") in
    // updateBottomView also fires this watcher.
    findViewById<EditText>(R.id.reason_other_et).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        if (s.toString().isEmpty()){
          findViewById<TextView>(R.id.confirm).isEnabled = false
        }else{
          findViewById<TextView>(R.id.confirm).isEnabled = true
        }
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })

    dialog = createNetworkDialog(this)
    findViewById<TextView>(R.id.confirm).setOnClickListener {
      // Passes the reason code held in type, and the typed text for the other reason.
      jumpAct<LogoutConfirmActivity>(type, findViewById<EditText>(R.id.reason_other_et).text.toString())
    }
  }

  /**
   * Resets all four icons to the default image before marking the tapped one, so only one reason
   * ever appears selected.
   */
  private fun updateSelectView(selectView: ImageView) {
    findViewById<ImageView>(R.id.reason1_iv).setImageResource(R.mipmap.inventory_select_default)
    findViewById<ImageView>(R.id.reason2_iv).setImageResource(R.mipmap.inventory_select_default)
    findViewById<ImageView>(R.id.reason3_iv).setImageResource(R.mipmap.inventory_select_default)
    findViewById<ImageView>(R.id.reason_other_iv).setImageResource(R.mipmap.inventory_select_default)
    selectView.setImageResource(R.mipmap.inventory_select)
  }

  private fun updateBottomView() {
    // Clearing the text fires afterTextChanged, which disables confirm. The enable on the next
    // line must come after this call, or a fixed reason would leave confirm disabled.
    findViewById<EditText>(R.id.reason_other_et).setText("")
    findViewById<TextView>(R.id.confirm).isEnabled = true
    findViewById<EditText>(R.id.reason_other_et).isEnabled = false
  }

  private fun initData() {
  }

  /**
   * Any type other than "logout_sucess" is ignored.
   */
  override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {
    when (type) {

      "logout_sucess" -> {
        finish()
      }
    }
  }
}
