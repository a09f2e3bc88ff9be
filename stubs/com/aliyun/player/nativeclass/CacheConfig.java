// Stand-in for the Aliyun player SDK's cache settings (nothing is cached here).
package com.aliyun.player.nativeclass;

public class CacheConfig {
}
