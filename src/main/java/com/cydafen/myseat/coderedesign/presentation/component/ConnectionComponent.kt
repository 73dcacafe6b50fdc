/*
 * Shows a car's connection icon with a text line in one of two modes. One mode shows a localized
 * status message chosen by connection state, and the other shows the car's name. Both modes pass
 * the state to the child ConnectionImageComponent, and the pairing query is delegated to it as
 * well.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cydafen.myseat.R
import net.norlanex.localresmanager.ResourceManager

class ConnectionComponent : BaseComponent {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * The resource manager is passed in for each call rather than held by the view.
     */
    fun setCarConnection(connectionState: ConnectionState, resourceManager: ResourceManager) {
        findViewById<ConnectionImageComponent>(R.id.componentConnectionIv).setConnectionState(connectionState)
        setTextAndColor(connectionState, resourceManager)
    }

    /**
     * Shows the car name in place of the status text, using the same colour as the status mode.
     */
    fun setCarConnectionWithName(connectionState: ConnectionState, carName: String) {
        findViewById<TextView>(R.id.componentConnectionTv).setTextColor(ContextCompat.getColor(context, R.color.bluegreyText))
        findViewById<TextView>(R.id.componentConnectionTv).text = carName
        findViewById<ConnectionImageComponent>(R.id.componentConnectionIv).setConnectionState(connectionState)
    }

    /**
     * Reports whatever the image child holds, so the result reflects the last state set through
     * either setter.
     */
    fun isCarPaired(): Boolean {
        return findViewById<ConnectionImageComponent>(R.id.componentConnectionIv).isCarPaired()
    }

    /**
     * The when is used as an expression, so every ConnectionState value must map to a text key
     * here or the code will not compile.
     */
    private fun setTextAndColor(connectionState: ConnectionState, resourceManager: ResourceManager) {
        findViewById<TextView>(R.id.componentConnectionTv).setTextColor(
            ContextCompat.getColor(context, R.color.bluegreyText)
        )
        findViewById<TextView>(R.id.componentConnectionTv).text =
            when (connectionState) {
                ConnectionState.UNPAIRED -> {
                    resourceManager.getText("myseat_newci_home_text_unpaired")
                }
                ConnectionState.PAIRED_CONNECTED -> resourceManager.getText("myseat_newci_home_text_connected")
                ConnectionState.PAIRED_DISCONNECTED -> resourceManager.getText("myseat_newci_home_text_disconnected")
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.component_connection
    }
}
