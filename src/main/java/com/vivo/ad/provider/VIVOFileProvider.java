package com.vivo.ad.provider;

import androidx.core.content.FileProvider;

/**
 * 广告 SDK 自己的文件共享：把下载好的安装包交给安装器
 */
public class VIVOFileProvider extends FileProvider {
}
