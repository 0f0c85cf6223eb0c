/*
 * Builds a full-screen dialog from a server-sent generic message, inflating the message, contact,
 * coach and button sections in the order the payload lists them. Instances come only from
 * newInstance, which sets genericMessage before onCreate reads it. If the payload carries team
 * data, the message section becomes a team picker: the dialog cannot be cancelled, and its button
 * submits the chosen team through TeamSelectService and only then acknowledges the message.
 * Otherwise the message is acknowledged as soon as the dialog is created (unless isDebug), and the
 * button opens an external link or an in-app route.
 */
package com.melvato.movecoachlib.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvato.movecoachlib.R
import com.melvato.movecoachlib.RuncoachRestAdapter
import com.melvato.movecoachlib.SharedPrefs
import com.melvato.movecoachlib.model.MessagesResponse
import com.melvato.movecoachlib.repository.AcknowledgeMessage
import com.melvato.movecoachlib.repository.UserFullProfileRepository
import com.melvato.movecoachlib.ui.main.PPMainActivity
import com.melvato.movecoachlib.util.FontManager
import com.melvato.movecoachlib.util.IntercomProfile

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URL

import kotlin.jvm.JvmStatic

import retrofit2.http.GET
import retrofit2.http.Url

import rx.Completable

/**
 * The constructor is private so that callers go through newInstance, which fills in
 * genericMessage.
 */
class GenericMessageDialog private constructor(context: Context) : Dialog(context, android.R.style.Theme_NoTitleBar)
{
    private val userFullProfileRepository = UserFullProfileRepository()
    private val acknowledgeMessage = AcknowledgeMessage()

    /**
     * Set inside the loop in onCreate. The button's click handler reads it at click time, so it is
     * correct even when the button section comes before the message section.
     */
    private var isTeamSelectDialog = false

    /**
     * Each view is assigned only when its section appears in messageOrder. Touching one whose
     * section was not inflated throws UninitializedPropertyAccessException. The team-select views
     * are used only when isTeamSelectDialog is true, and that flag is set in the same branch that
     * assigns them.
     */
    private lateinit var content: TextView
    private lateinit var helpText: TextView
    private lateinit var coachName: TextView
    private lateinit var coachImage: ImageView
    private lateinit var genericButton: Button
    private lateinit var closeButton: TextView

    private lateinit var teamSelectTitle: TextView
    private lateinit var teamSelectSpinner: Spinner
    private lateinit var teamImage: ImageView
    private lateinit var teamSelectAdapter: ArrayAdapter<*>

    private lateinit var genericMessage: MessagesResponse.GenericMessage
    /**
     * Stops a second team submission while one is still in flight.
     */
    private var isLoading: Boolean = false
    private var isDebug: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = layoutInflater
        val rootView = inflater.inflate(R.layout.generic_message_dialog, null, false)
        val rootContainer = rootView.findViewById<LinearLayout>(R.id.generic_message_dialog_container_root)

        // now display our sections in the order specified by the payload
        val sectionsOrdered = genericMessage.details.messageOrder
        // Section names are matched exactly and case-sensitively. A name that matches no constant
        // is skipped. If a name repeats, findViewById on rootContainer returns the earlier copy,
        // so that copy is bound again.
        sectionsOrdered.forEach {
            when (it) {
                SECTION_BUTTON -> {
                    inflater.inflate(R.layout.generic_message_dialog_button_view, rootContainer, true)
                    genericButton = rootContainer.findViewById<Button>(R.id.generic_message_dialog_button)
                    genericButton.text = genericMessage.details.buttonLabel
                    genericButton.setOnClickListener {
                        if (isTeamSelectDialog) {
                            handleTeamSelectConfirmationClick()
                        } else {
                            // The destination is compared ignoring case. Any other value,
                            // including "close", goes to navigateToAppLinkFromString.
                            if ("openExternalLink".equals(genericMessage.details.buttonDestination, true)) {
                                val uri = Uri.parse(genericMessage.details.externalLinkAndroid)
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                // The dialog's context need not be an Activity, and starting an
                                // activity from a non-Activity context needs NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                                dismiss()
                            } else {
                                val buttonDestination = genericMessage.details.buttonDestination
                                navigateToAppLinkFromString(buttonDestination)
                                dismiss()
                            }
                        }
                    }
                }
                SECTION_COACH -> {
                    inflater.inflate(R.layout.generic_message_dialog_coach_view, rootContainer, true)
                    coachName = rootContainer.findViewById(R.id.generic_message_dialog_coach_name)
                    coachName.text = SharedPrefs.getUser().coachName
                    coachImage = rootContainer.findViewById(R.id.generic_message_dialog_coach_image)
                    Glide.with(context)
                            .load(SharedPrefs.getUser().coachImage)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(coachImage)
                }
                SECTION_CONTACT -> {
                    inflater.inflate(R.layout.generic_message_dialog_contact_view, rootContainer, true)
                    helpText = rootContainer.findViewById(R.id.generic_message_dialog_help_text)
                    helpText.text = genericMessage.details.contactCoachText
                    helpText.setOnClickListener {
                        val intent = Intent(Intent.ACTION_SENDTO)
                        // Pushes the user's full profile to Intercom first, so the messenger opens
                        // with current user data.
                        IntercomProfile.setUserData(userFullProfileRepository.asObject)
                        IntercomProfile.displayMessenger()
                    }
                }
                SECTION_MESSAGE -> {
                    // teamsData is a JSON object whose keys are the values sent as groupId and
                    // whose values are the names shown. A null or empty object falls back to a
                    // plain HTML message.
                    if (genericMessage.details.teamsData != null && genericMessage.details.teamsData.entrySet().isNotEmpty()) {

                        isTeamSelectDialog = true

                        inflater.inflate(R.layout.generic_message_dialog_team_select_view, rootContainer, true)
                        teamImage = rootContainer.findViewById(R.id.generic_message_dialog_team_image)
                        teamSelectSpinner = rootContainer.findViewById(R.id.generic_message_dialog_team_spinner)
                        teamSelectTitle = rootContainer.findViewById(R.id.generic_message_dialog_team_select)
                        teamSelectTitle.text = genericMessage.details.customMessage

                        // The placeholder takes spinner position 0, so position p maps to entry
                        // p-1. For example, {a:"Red", b:"Blue"} gives ["Select your
                        // Team","Red","Blue"], and picking "Blue" (position 2) later resolves to
                        // entry 1, key b.
                        teamSelectAdapter = ArrayAdapter(context, R.layout.filter_item, listOf("Select your Team") + genericMessage.details.teamsData.entrySet().map { it.value.asString })
                        teamSelectSpinner.adapter = teamSelectAdapter
                        teamSelectSpinner.setSelection(0)
                        teamSelectAdapter.notifyDataSetChanged()

                        Glide.with(context)
                                .load(genericMessage.details.eventLogoUrl)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(teamImage)
                    } else {
                        inflater.inflate(R.layout.generic_message_dialog_content_view, rootContainer, true)
                        content = rootContainer.findViewById(R.id.generic_message_dialog_content)
                        // The message is treated as HTML, so tags in the payload are rendered
                        // rather than shown as text.
                        content.text = Html.fromHtml(genericMessage.details.message)
                    }
                }
            }
        }

        // The close button is part of the root layout, not a section, so it always exists whatever
        // messageOrder contains.
        closeButton = rootView.findViewById(R.id.generic_message_dialog_close_button)
        val messageDismissable = genericMessage.details.messageDismissible

        // user cannot dimiss under any conditions if we are team select dialog
        setCancelable(!isTeamSelectDialog && messageDismissable)

        // if message is messageDismissible and not a team select dialog, we will show the close button
        if (messageDismissable && !isTeamSelectDialog) {
            closeButton.setOnClickListener {
                dismiss()
            }
        }
        else {
            closeButton.visibility = View.GONE
        }

        FontManager.setTypeface(closeButton, FontManager.FONTAWESOME)

        // now window config
        setContentView(rootView)
        val window: Window? = this.window
        // Dialog.window is non-null once the dialog has been created, which is why the assertion
        // holds inside onCreate.
        window!!.setGravity(Gravity.CENTER)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Together with the transparent background and the MATCH_PARENT layout, this lets the
        // layout itself draw the full screen with no system dimming.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // A team-select dialog is acknowledged only after a successful submission in
        // handleTeamSelectConfirmationClick.
        if (!isDebug && !isTeamSelectDialog) {
            ackMessage()
        }
    }

    private fun handleTeamSelectConfirmationClick() {
        if (!isLoading) {
            // user cannot continue unless a team is selected
            if (teamSelectSpinner.selectedItemPosition == 0) {
                Toast.makeText(context, "Please select a team", Toast.LENGTH_LONG).show()
                return
            }

            isLoading = true
            // hide() keeps the dialog alive but invisible while the request runs. Both outcomes
            // end by dismissing it, so it is never shown again. On error the message stays
            // unacknowledged.
            this@GenericMessageDialog.hide()
            val fullUrl = genericMessage.details.buttonDestinationWeb
            // Both the adapter list and this lookup come from the same entrySet, so spinner
            // positions line up with entries once the offset of one for the placeholder is
            // applied.
            val selectTarget = genericMessage.details.teamsData.entrySet().elementAt(teamSelectSpinner.selectedItemPosition - 1).key
            // Bridges the Retrofit RxJava1 Completable to RxJava2. The request runs on the io
            // scheduler, and the callbacks run on the main thread, where the Toasts and dismiss
            // are safe to call.
            RxJavaInterop.toV2Completable(TeamSelectService(fullUrl, selectTarget).api)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                isLoading = false
                                ackMessage()
                                // Dismisses only while the decor view still has a window token,
                                // that is, while the dialog's window is still attached.
                                if (window?.peekDecorView()?.windowToken != null) {
                                    Toast.makeText(context, "Team successfully selected. Thank you!", Toast.LENGTH_LONG).show()
                                    dismiss()
                                }
                            },
                            {
                                isLoading = false

                                Toast.makeText(context, "Error selecting team.", Toast.LENGTH_LONG).show()
                                if (window?.peekDecorView()?.windowToken != null) dismiss()
                            }
                    )
        }
    }

    /**
     * Fire-and-forget: the success value is ignored and errors are only printed, so a failed
     * acknowledgement does not change the dialog.
     */
    private fun ackMessage() {
        acknowledgeMessage.execute(genericMessage.details.messageId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(com.melvato.movecoachlib.util.AndroidSchedulers.mainThread())
                .subscribe({ success: Boolean? -> }) { t: Throwable -> t.printStackTrace() }
    }

    /**
     * "close" (any case) does nothing here; the caller still dismisses. Any other value becomes an
     * https URI with path /app/<appLink> and no host, for example /app/profile, which
     * PPMainActivity receives as the intent data.
     */
    private fun navigateToAppLinkFromString(appLink: String) {
        if (appLink.equals("close", true)) {
            return
        }
        val intent = Intent(context, PPMainActivity::class.java)
        val builder = Uri.Builder()
        val uri = builder.path("/app/$appLink").scheme("https").build()
        intent.data = uri
        context.startActivity(intent)
    }

    class TeamSelectService(private val fullUrl: String, private val selectionId: String) {
        interface Api {
            @GET
            fun submitSelection(@Url url: String): Completable
        }

        /**
         * java.net.URL throws MalformedURLException for an unparseable fullUrl. That happens at
         * construction, inside the click handler.
         */
        private val baseUrl: String = URL(fullUrl).let { "${it.protocol}://${it.authority}" }

        private val selectionIdParam = "groupId=${selectionId}"
        private val pathWithParams = (fullUrl.removePrefix(baseUrl)) + "&$selectionIdParam"

        /**
         * The Completable is built when the service is constructed. The Retrofit RxJava adapter
         * sends the GET only when it is subscribed, which happens in
         * handleTeamSelectConfirmationClick.
         */
        val api: Completable =
                RuncoachRestAdapter
                        .getInstance()
                        .getCustomApiRetrofit(baseUrl)
                        .create(Api::class.java)
                        .submitSelection(pathWithParams)
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, genericMessage: MessagesResponse.GenericMessage): GenericMessageDialog {
            val genericMessageDialog = GenericMessageDialog(context)
            genericMessageDialog.genericMessage = genericMessage
            return genericMessageDialog
        }

        private val TAG = GenericMessageDialog::class.java.simpleName
        /**
         * These values must match the strings in the payload's messageOrder exactly, since the
         * when in onCreate compares them with equals.
         */
        private const val SECTION_MESSAGE = "message"
        private const val SECTION_CONTACT = "contact"
        private const val SECTION_COACH = "coach"
        private const val SECTION_BUTTON = "button"
    }
}
