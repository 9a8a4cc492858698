// Stand-in for the Danale camera SDK (not served by any registry): device search presenter type.
package com.danale.search;

public interface ISearchDevPresenter {
}
