/*
 * Holds the views of one statistics list item so binding code can fill them without repeated
 * lookups. The constructor finds every TextView and both mask layouts in the item view once. A
 * per-holder expanded flag keeps display state for whichever code toggles it. The fields are
 * public so a binder can write text into them directly.
 */
package app.callstats;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbetor.ie.R;

public class RemoteStatsHolder extends RecyclerView.ViewHolder {
    /**
     * The null initial value is always overwritten in the constructor. findViewById gives null
     * when the item layout lacks this id, so binders should not assume the mask exists.
     */
    public RelativeLayout remoteMask = null;
    public RelativeLayout localMask;
    public TextView localResolutionInfo;
    public TextView localLastmileDelayInfo;
    public TextView localSendRecvLostInfo;
    public TextView localSendRecvQualityInfo;
    public TextView localAudioSendRecvInfo;
    public TextView localVideoSendRecvInfo;
    public TextView localCpuAppTotalInfo;
    public TextView remoteResolutionInfo;
    public TextView remoteQualityInfo;
    public TextView remoteVideoDelayInfo;
    public TextView remoteAudioLostInfo;
    public TextView remoteAudioJitterInfo;
    /**
     * RecyclerView reuses holders for other positions. A binder that relies on this flag must
     * therefore set it when binding each item, or a stale expanded state follows the recycled
     * view.
     */
    private boolean expanded = false;

    public RemoteStatsHolder(View v) {
        super(v);

        // Each lookup result is assigned straight to its field type. If an id names a view of a
        // different class, construction fails.
        remoteMask = v.findViewById(R.id.remote_user_control_mask);
        remoteResolutionInfo = v.findViewById(R.id.remote_resolution_info);
        remoteQualityInfo = v.findViewById(R.id.remote_send_recv_quality_info);
        remoteVideoDelayInfo = v.findViewById(R.id.remote_video_delay_info);
        remoteAudioJitterInfo = v.findViewById(R.id.remote_audio_delay_jitter_info);
        remoteAudioLostInfo = v.findViewById(R.id.remote_audio_lost_quality_info);

        localMask = v.findViewById(R.id.local_user_control_mask);
        localResolutionInfo = v.findViewById(R.id.local_resolution_info);
        localLastmileDelayInfo = v.findViewById(R.id.local_lastmile_delay_info);
        localVideoSendRecvInfo = v.findViewById(R.id.local_video_send_recv_info);
        localAudioSendRecvInfo = v.findViewById(R.id.local_audio_send_recv_info);
        localCpuAppTotalInfo = v.findViewById(R.id.local_cpu_app_total_info);
        localSendRecvQualityInfo = v.findViewById(R.id.local_send_recv_quality_info);
        localSendRecvLostInfo = v.findViewById(R.id.local_send_recv_lost_info);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Only stores the flag and changes no view, so the caller must rebind or redraw afterward.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


}
