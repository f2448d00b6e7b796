// Stands in for Play services' immediate pending result (PendingResults).
package e.b.b.b.d.n;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class h_2<R extends Result> extends BasePendingResult<R> {

	public h_2(d_2 apiClient) {
	}
}
