/*
 * Opens a UI component in a new conversation that inherits the current case context. It checks the
 * requested component path and copies case, user, task and status fields from the current
 * conversation bean into a new bean. It then registers that bean in the HTTP session through
 * JunoConversationFilter to get a new id, and redirects to the component with that id as convId.
 */
package com.mirivio.juno.frontend.mainpage;

import com.mirivio.juno.frontend.filters.JunoConversationFilter;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CaseSessionBean;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class OpenComponentController implements Controller {
  private static final String UI_COMPONENT_NAME = "componentName";

  @Override
  public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response)
      throws Exception {

    // get the component Name
    String controllerName = request.getParameter(UI_COMPONENT_NAME);
    // A null componentName skips the check. Any other value must be a relative reference, or the
    // request fails with IllegalArgumentException before a conversation is created.
    if (controllerName != null && !isApplicationPath(controllerName)) {
      throw new IllegalArgumentException("Invalid component name");
    }

    // get the parent conversation object
    CaseSessionBean parentConv = RequestUtils.getRequestInfo();

    // copy the required properties for that conversation object
    CaseSessionBean newConv = new CaseSessionBean();

    // Only these eight properties are carried over from the parent conversation.
    newConv.setCrn(parentConv.getCrn());
    newConv.setUserBean(parentConv.getUserBean());
    newConv.setUserDetailsBean(parentConv.getUserDetailsBean());
    newConv.setTaskVO(parentConv.getTaskVO());
    newConv.setReportType(parentConv.getReportType());
    newConv.setLastTaskStatusCheck(parentConv.getLastTaskStatusCheck());
    newConv.setCaseStatus(parentConv.getCaseStatus());
    newConv.setUserName(parentConv.getUserName());

    // create a new conversation id
    String newConvId = JunoConversationFilter.getConversationId(request.getSession(), newConv);

    // redirect the user to the component. The conversation ID is passed as a request parameter.
    ModelAndView modelAndView = new ModelAndView("redirect:" + controllerName + "?convId="
        + newConvId);

    return modelAndView;
  }

  private static boolean isApplicationPath(String path) {
    try {
      URI uri = new URI(path);
      // A value is rejected if it has a scheme such as http:, has an authority, or starts with //.
      // So /report/view.htm passes while http:/x fails on its scheme, and unparseable text returns
      // false.
      return uri.getScheme() == null && uri.getRawAuthority() == null && !path.startsWith("//");
    } catch (URISyntaxException e) {
      return false;
    }
  }
}
