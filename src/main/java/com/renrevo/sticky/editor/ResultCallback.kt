/*
 * Callback that ignores completion, results and errors from the sticker save.
 */
package com.renrevo.sticky.editor

import com.seltatia.rx.Callback

class ResultCallback : Callback<Unit> {
    override fun onComplete() {

    }

    override fun onSuccess(result: Unit) {

    }

    override fun onError(e: Throwable) {

    }

}
