package com.elsavia.ztapp.unified.wxapi;

import com.elsavia.ztapp.unified.common.base.BaseWXEntryActivity;

/** The example host's WeChat entry: WeChat answers to {@code <package>.wxapi.WXEntryActivity}. */
public class WXEntryActivity extends BaseWXEntryActivity {
}
