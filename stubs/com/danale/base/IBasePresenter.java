// Stand-in for the Danale camera SDK (not served by any registry): base presenter type.
package com.danale.base;

public interface IBasePresenter {
}
