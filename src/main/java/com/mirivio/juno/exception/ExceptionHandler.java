/*
 * Turns exceptions thrown from controllers into a redirect with a user message, an error page with
 * an error code, or a bare 500 status for JSON controllers. resolveException is overridden without
 * calling the superclass, so no SimpleMappingExceptionResolver mappings are applied. The choice
 * goes by exception type first, then by the ControllerType stored on a JunoException.
 */
package com.mirivio.juno.exception;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.SimpleMappingExceptionResolver;

public class ExceptionHandler extends SimpleMappingExceptionResolver {
    /**
     * Created lazily by init, and only on the non-JunoException branch.
     */
    private ILogProducer logger;
    /**
     * Used both as the model key on the error page and as the response header name for JSON
     * errors.
     */
    private static String ERROR_CODE = "errorCode";
    private static String JSP = "forward:junoErrorPage.jsp";
    private static String NOT_FOUND_JSP = "redirect:index.html";

    private void init() {
        logger = LogProducerImpl.getLogger(this.getClass().getName());
    }

    @Override
    public ModelAndView resolveException(HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse, Object handler, Exception e) {
        try {
            // ComponentRemoveException is unchecked and not a JunoException, so it is tested
            // first; when RequestUtils reports no request info, it falls to the next branch and
            // gets the generic JUNO_001 page.
            if (e instanceof ComponentRemoveException && RequestUtils.getRequestInfo() != null) {
                ModelAndView modelAndView = new ModelAndView(JunoUtils.getSuccessView(NOT_FOUND_JSP));
                RequestUtils.setAttribute("errorMessage",
                        "The document could not be added/updated as it has been deleted by some other user.");
                return modelAndView;
            } else if (!(e instanceof JunoException)) {
                if (logger == null) {
                    init();
                }
                logger.error(e);
                ModelAndView modelAndView = new ModelAndView(JSP);
                modelAndView.addObject(ERROR_CODE, "JUNO_001");
                return modelAndView;
            } else {
                JunoException junoException = (JunoException) e;
                // A type left unset is null, so those exceptions take the view branches below, as
                // FORM and SUMMARY ones do.
                if (junoException.getType() == ControllerType.JSON) {
                    httpServletResponse.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                    httpServletResponse.setHeader(ERROR_CODE, junoException.getErrorCode());
                    // Flushing commits the 500 status and the errorCode header before returning
                    // with no view.
                    httpServletResponse.flushBuffer();
                    return null;
                } else {
                    if (e instanceof RecordNotFoundException && RequestUtils.getRequestInfo() != null) {
                        ModelAndView modelAndView = new ModelAndView(JunoUtils.getSuccessView(NOT_FOUND_JSP));
                        RequestUtils.setAttribute("errorMessage", "The record has been deleted.");
                        return modelAndView;
                    } else if (e instanceof ComponentDeletedException && RequestUtils.getRequestInfo() != null) {
                        ModelAndView modelAndView = new ModelAndView(JunoUtils.getSuccessView(NOT_FOUND_JSP));
                        RequestUtils.setAttribute("errorMessage",
                                "The document could not be added/updated as it has been deleted by some other user.");
                        return modelAndView;
                    } else {
                        // Exceptions built through the logger-and-message constructor carry no
                        // error code, so the page then gets a null errorCode.
                        ModelAndView modelAndView = new ModelAndView(JSP);
                        modelAndView.addObject(ERROR_CODE, junoException.getErrorCode());
                        return modelAndView;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }
}
