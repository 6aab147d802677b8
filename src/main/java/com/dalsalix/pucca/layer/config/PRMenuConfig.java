/*
 * Menu config that adds nothing to PRConfig beyond a protected lock/master constructor.
 */
package com.dalsalix.pucca.layer.config;

public class PRMenuConfig extends PRConfig {
	protected PRMenuConfig(PRLockInfo lockInfo, PRMasterInfo masterInfo) {
		super(lockInfo, masterInfo);
	}
}
