/*
 * Shows the signed-in user's avatar, name and email, the app version, and a switch for choosing
 * the closest space on boot. The switch and the version text read from and write to
 * UserSettingsViewModel. Logging out starts the view model's clearing work, then watches
 * App.userStatusLiveData and opens the login screen once the status reads "unloaded". Tapping the
 * user info row opens the nomad account overview only when the fragment's arguments carry the
 * nomad settings flag.
 */
package space.proximity.app.ui.main.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.squareup.picasso.Picasso
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.FragmentUserSettingsBinding
import space.proximity.app.room_models.PRXPref
import space.proximity.app.ui.loginRegister.LoginRegisterActivity
import space.proximity.app.ui.main.AppMainActivity

class UserSettingsFragment : Fragment() {

	private lateinit var viewModel: UserSettingsViewModel

	/**********************************************************************************************/

	// Actions

	private fun onLogoutClick(view: View) {
		viewModel.logout()
		val userStatus = App.userStatusLiveData
		// The observer is tied to the view lifecycle, so it is dropped when this fragment's view
		// is destroyed.
		userStatus.observe(viewLifecycleOwner, {
			navigateToLogin(it, userStatus)
		})
	}

	private fun navigateToLogin(pref: PRXPref, userStatus: LiveData<PRXPref>) {
		// Any other status value is ignored and observation continues until "unloaded" arrives.
		if (pref.pref_value == "unloaded") {
			// Unsubscribing first stops a later emission from opening login again.
			userStatus.removeObservers(viewLifecycleOwner)
			val intent = Intent(context, LoginRegisterActivity::class.java)
			println("logout triggered")
			startActivity(intent)
			// Finishes this activity and the ones below it in the task that share its affinity, so
			// pressing Back from login cannot return to signed-in screens.
			activity!!.finishAffinity()
		}
	}

	private fun onUserInfoClick(view: View) {
		// Without the flag, tapping the row does nothing.
		if (isNomadSettings()) {
			findNavController().navigate(R.id.action_userSettings_to_nomadAccountOverview)
		}
	}

	/**********************************************************************************************/

	private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
		onCheckedChanged(buttonView, isChecked)
	}

	private fun isNomadSettings(): Boolean {
		val extras = this.arguments
		// Missing arguments or a missing key both give false.
		return extras?.getBoolean(AppMainActivity.getNomadSettingsExtraKey()) ?: false
	}

	private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		// Each toggle is written to the stored preference at once; there is no separate save step.
		viewModel.setSettingEnabled(isChecked)
	}

	/**********************************************************************************************/

	@Suppress("UNUSED_PARAMETER")
	override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		val binding: FragmentUserSettingsBinding = DataBindingUtil.inflate(
				inflater, R.layout.fragment_user_settings, container, false)

		// Create ViewModel
		viewModel = ViewModelProviders.of(this).get(UserSettingsViewModel::class.java)

		// Picasso loader
		val user = App.currentUser
		// With no current user, nothing is loaded and the image and texts keep their layout
		// defaults.
		user?.let {
			Picasso.get().load(it.avatarUrl)
					.noFade()
					.fit()
					.placeholder(R.drawable.ic_baseline_account_circle_24px)
					.error(R.drawable.ic_baseline_account_circle_24px)
					.into(binding.fragmentUserSettingsImgUserImage)
			binding.fragmentUserSettingsTvUserName.text = it.name
			binding.fragmentUserSettingsTvUserEmail.text = it.email
		}

		// Logout button
		binding.fragmentUserSettingsTvLogOut.setOnClickListener { onLogoutClick(it) }

		// User Info Layout
		binding.fragmentUserSettingsLlUserInfo.setOnClickListener { onUserInfoClick(it) }

		// Version text
		binding.appVersionBuildNumberText.text = viewModel.versionText

		// Setting: Select Closest Space
		binding.selectClosestSpaceSwitch.setOnCheckedChangeListener(checkedChangeListener)
		// The listener is attached first, so this assignment can fire it: a stored true flips the
		// unchecked switch and writes true back, while a stored false changes nothing and fires
		// nothing.
		binding.selectClosestSpaceSwitch.isChecked = viewModel.isSettingEnabled

		// == Return View ==

		return binding.root
	}

	companion object
}
