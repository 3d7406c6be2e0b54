/*
 * Shows the current environment and its hosts, and lets the user switch environment with a wheel
 * picker. updateView reads the current environment from HostManager and fills the list, creating
 * the adapter and layout manager only the first time and afterwards just swapping in the data. A
 * pick saves the environment, refreshes the screen and shows a dialog saying a restart is needed.
 * The restart is needed because HostManager keeps serving its cached host map until the process
 * restarts.
 */
package com.smart.android.host

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.dialog.wheel.IPickerModel
import com.smart.android.dialog.wheel.WheelPicker
import com.smart.android.host.plugin.R

class HostPluginActivity : AppCompatActivity() {
    /**
     * Last environment picked on this screen; null until the first pick, and passed to the picker
     * as its selected model.
     */
    private var env: PEnv? = null

    /**
     * Throws EnvNotFoundException when the current environment has no entry in hosts.json.
     */
    private fun updateView() {
        val currentEnv = HostManager.getCurrentEnv()
        findViewById<TextView>(R.id.tv_env_host).apply {
            text = currentEnv
        }

        // After the first call the existing adapter is reused and only its list is replaced.
        if (findViewById<RecyclerView>(R.id.rv_hosts).adapter == null) {
            findViewById<RecyclerView>(R.id.rv_hosts).apply {
                adapter = HostAdapter(HostManager.getHosts(currentEnv))
            }
        } else {
            (findViewById<RecyclerView>(R.id.rv_hosts).adapter as HostAdapter).setHosts(HostManager.getHosts(currentEnv))
        }
        if (findViewById<RecyclerView>(R.id.rv_hosts).layoutManager == null) {
            findViewById<RecyclerView>(R.id.rv_hosts).apply {
                layoutManager = LinearLayoutManager(this@HostPluginActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.host_activity_app_info)
        updateView()
        findViewById<LinearLayout>(R.id.ll_choose_env).setOnClickListener {
            val picker = WheelPicker(it.context)
            picker.setSelectedModel(env)
            // The options are wrapped from a fresh parse of hosts.json on every click.
            picker.setModels(PEnv.toPEnvList(HostManager.getEnvs()))
            picker.setOnOptionPickedListener(object : WheelPicker.OnOptionPickedListener {
                override fun onOptionPicked(model: IPickerModel) {
                    //修改host
                    env = model as PEnv
                    // PEnv wraps an Env, whose env field is the environment name that gets stored.
                    HostManager.saveEnv(env!!.env.env)
                    // The list updates at once, because updateView reads the environment again
                    // through getCurrentEnv. If the init environment is "RELEASE", the saved
                    // choice is not shown.
                    updateView()
                    AlertDialog.Builder(it.context)
                            .setTitle("提示")
                            .setMessage("更改Host后, 重启App方可生效")
                            .setPositiveButton("知道了", null)
                            .create().show()
                }
            })
            picker.show()
        }
    }


    /**
     * Holds the list it is given; setHosts replaces the list and redraws every row.
     */
    class HostAdapter(private var hosts: List<Host>) : RecyclerView.Adapter<HostAdapter.ViewHolder>() {
        fun setHosts(hosts: List<Host>) {
            this.hosts = hosts
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return LayoutInflater.from(parent.context).inflate(R.layout.host_item_host, parent, false).let { ViewHolder(it) }
        }

        override fun getItemCount(): Int {
            return hosts.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(hosts[position])
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * A null key, value or note leaves its TextView empty.
             */
            fun bind(host: Host) {
                itemView.findViewById<TextView>(R.id.tv_key).apply {
                    text = host.key
                }
                itemView.findViewById<TextView>(R.id.tv_host).apply {
                    text = host.value

                }
                itemView.findViewById<TextView>(R.id.tv_note).apply {
                    text = host.note
                }
            }

        }
    }
}
