package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the MiMo ad SDK's row of an app ad's five elements: developer, version, privacy and permission links.
 * g: clicks on the privacy (a) and permission (b) links with their URLs.
 */
public class MimoTemplateFiveElementsView extends LinearLayout {
    public final TextView developerView;
    public final TextView versionView;
    public final TextView privacyView;
    public final TextView permissionView;
    public String privacyUrl;
    public String permissionUrl;
    public g listener;

    public interface g {
        void a(View view, String url);

        void b(View view, String url);
    }

    public MimoTemplateFiveElementsView(Context context) {
        super(context);
        developerView = new TextView(context);
        versionView = new TextView(context);
        privacyView = new TextView(context);
        permissionView = new TextView(context);
        privacyView.setText("Privacy");
        permissionView.setText("Permissions");
        addView(developerView);
        addView(versionView);
        addView(privacyView);
        addView(permissionView);
        privacyView.setOnClickListener(v -> {
            if (listener != null) {
                listener.a(v, privacyUrl);
            }
        });
        permissionView.setOnClickListener(v -> {
            if (listener != null) {
                listener.b(v, permissionUrl);
            }
        });
    }

    public void a(String appName, String developer, String version, String privacy, String permission,
                  boolean showPrivacy, boolean showPermission) {
        developerView.setText(developer);
        versionView.setText(version);
        privacyUrl = privacy;
        permissionUrl = permission;
        privacyView.setVisibility(showPrivacy ? VISIBLE : GONE);
        permissionView.setVisibility(showPermission ? VISIBLE : GONE);
    }

    public void setTextColor(int color) {
        developerView.setTextColor(color);
        versionView.setTextColor(color);
        privacyView.setTextColor(color);
        permissionView.setTextColor(color);
    }

    public void setOnItemClickListener(g listener) {
        this.listener = listener;
    }
}
