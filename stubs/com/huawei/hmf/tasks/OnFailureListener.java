/* Stand-in for Huawei's tasks library. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
	void onFailure(Exception e);
}
